/*
 * Immutable pair that bundles an ApplicationHolder, exposed as connection, with a ContextProvider,
 * exposed as preferences, both fixed once by the constructor.
 */
package app.config7;

import app.startup.ApplicationHolder;
import storage.ContextProvider;

public final class ServiceHolder {
    public final ApplicationHolder connection;
    public final ContextProvider preferences;

    public ServiceHolder(ApplicationHolder applicationHolder, ContextProvider contextProvider) {
        this.connection = applicationHolder;
        this.preferences = contextProvider;
    }
}
