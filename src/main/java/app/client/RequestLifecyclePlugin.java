/*
 * Declares the RequestLifecycle client plugin and its logger, both created once when the class
 * loads.
 */
package app.client;

import app.ui.ProviderSwitch;
import en.LoggerRegistry;
import org.slf4j.Logger;
import lm.ButtonLabel;
import app.config6.ConfigBlock;
import io.ktor.client.plugins.api.ClientPlugin;

public abstract class RequestLifecyclePlugin {

    /**
     * This logger comes from LoggerRegistry's factory, not from ProgressSection.createLogger as in
     * the other plugin holders here.
     */
    public static final Logger logger =
            LoggerRegistry.instance().factory()
                    .loggerFor("io.ktor.client.plugins.HttpRequestLifecycle");

    public static final ClientPlugin plugin;

    static {
        // Built with a ProviderSwitch of kind 0 and a ConfigBlock; the result is kept in the
        // static field.
        plugin = ButtonLabel.createPlugin(
                "RequestLifecycle",
                new ProviderSwitch(0),
                new ConfigBlock(27)
        );
    }

}
