package app.startup;

import android.app.Application;

import pipeline.state.ApiClient;

public final class ApplicationHolder {
    public final Application application;

    /**
     * remoteClient (the backend client, pipeline.state.ApiClient) is accepted but not stored. Only the Application is kept.
     */
    public ApplicationHolder(ApiClient remoteClient, Application application) {
        this.application = application;
    }
}
