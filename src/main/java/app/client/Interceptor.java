package app.client;

import bk.SuspendContinuation;
import yi.RequestBuilder;

public interface Interceptor {

    /**
     * Takes the request builder and the continuation to resume when done.
     */
    Object intercept(RequestBuilder call, SuspendContinuation completion);

}
