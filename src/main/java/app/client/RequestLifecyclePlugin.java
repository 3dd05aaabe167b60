package app.client;

import app.ui.ProviderSwitch;
import en.LoggerRegistry;
import en.NamedLogger;
import lm.ButtonLabel;
import app.config6.ConfigBlock;
import si.HttpRequest;

public abstract class RequestLifecyclePlugin {

    public static final NamedLogger logger =
            LoggerRegistry.instance().factory()
                    .loggerFor("io.ktor.client.plugins.HttpRequestLifecycle");

    public static final HttpRequest plugin;

    static {
        // Runs after the logger initializer above, because static initializers run in textual
        // order.
        plugin = ButtonLabel.createPlugin(
                "RequestLifecycle",
                new ProviderSwitch(0),
                new ConfigBlock(27)
        );
    }

}
