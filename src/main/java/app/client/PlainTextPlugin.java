package app.client;

import app.vpn2.ProgressSection;
import en.NamedLogger;
import lm.ButtonLabel;
import app.config6.ConfigBlock;
import si.HttpRequest;

public abstract class PlainTextPlugin {

    public static final NamedLogger logger =
            ProgressSection.createLogger("io.ktor.client.plugins.HttpPlainText");

    /**
     * Built once, when the class initializes, and registered under the name HttpPlainText.
     */
    public static final HttpRequest plugin =
            ButtonLabel.createPlugin(
                "HttpPlainText",
                    AsyncTask.INSTANCE,
                new ConfigBlock(25)
            );

}
