package app.wiring;

import app.config4.DispatchFunction;

import session.Session;

public abstract class AppServices
{
    public static final Session services;
    static {
        // The session is passed to dispatch 10 before it is published in services, so that setup
        // finishes before first access.
        final DispatchFunction dispatchFunction = new DispatchFunction(10);
        final Session session = new Session();
        dispatchFunction.invoke(session);
        services = session;
    }
}
