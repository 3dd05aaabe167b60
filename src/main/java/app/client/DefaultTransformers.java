/*
 * Holds only a static SLF4J logger, named for Ktor's default transformers plugin and built through
 * ProgressSection.createLogger.
 */
package app.client;

import app.vpn2.ProgressSection;
import org.slf4j.Logger;

    public abstract class DefaultTransformers {

        public static final Logger logger =
                ProgressSection.createLogger("io.ktor.client.plugins.defaultTransformers");

    }
