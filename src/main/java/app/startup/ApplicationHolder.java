package app.startup;

import android.app.Application;

import remote.RemoteClient;

public final class ApplicationHolder {
    public final Application application;

    /**
     * remoteClient is accepted but not stored. Only the Application is kept.
     */
    public ApplicationHolder(RemoteClient remoteClient, Application application) {
        this.application = application;
    }
}
