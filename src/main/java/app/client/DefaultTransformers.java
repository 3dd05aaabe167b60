package app.client;

import app.vpn2.ProgressSection;
import en.NamedLogger;

    public abstract class DefaultTransformers {

        /**
         * Created once, when the class is first initialized.
         */
        public static final NamedLogger logger =
                ProgressSection.createLogger("io.ktor.client.plugins.defaultTransformers");

    }
