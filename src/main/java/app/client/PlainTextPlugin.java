/*
 * Holds the logger and client plugin for HttpPlainText. The plugin is built once at class load
 * through ButtonLabel.createPlugin.
 */
package app.client;

import app.vpn2.ProgressSection;
import org.slf4j.Logger;
import lm.ButtonLabel;
import app.config6.ConfigBlock;
import io.ktor.client.plugins.api.ClientPlugin;

public abstract class PlainTextPlugin {

    public static final Logger logger =
            ProgressSection.createLogger("io.ktor.client.plugins.HttpPlainText");

    public static final ClientPlugin plugin =
            ButtonLabel.createPlugin(
                "HttpPlainText",
                    AsyncTask.INSTANCE,
                new ConfigBlock(25)
            );

}
