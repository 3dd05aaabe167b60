/*
 * Registers the HttpTimeout plugin when the class loads and offers clampToInt, which narrows a
 * long timeout to an int.
 */
package app.client;

import app.vpn2.ProgressSection;
import org.slf4j.Logger;
import lm.ButtonLabel;
import app.config6.ConfigBlock;

    public abstract class HttpTimeoutUtils {

        public static final Logger logger =
                ProgressSection.createLogger("io.ktor.client.plugins.HttpTimeout");

        static {
            ButtonLabel.createPlugin(
                    "HttpTimeout",
                    LabelledButtonRenderer.INSTANCE,
                    new ConfigBlock(28)
            );
        }

        public static final int clampToInt(long value) {

            // Long.MAX_VALUE gives 0 instead of being clamped; for example,
            // clampToInt(Long.MAX_VALUE) is 0, while clampToInt(3_000_000_000L) is
            // Integer.MAX_VALUE.
            if (value == Long.MAX_VALUE)
                return 0;

            if (value < Integer.MIN_VALUE)
                return Integer.MIN_VALUE;

            if (value > Integer.MAX_VALUE)
                return Integer.MAX_VALUE;

            return (int) value;
        }

    }
