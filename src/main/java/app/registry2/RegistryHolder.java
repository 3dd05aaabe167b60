package app.registry2;

import app.config4.DispatchFunction;

import session.Session;

public abstract class RegistryHolder
{
    public static final Session services;
    static {
        // The session is passed to dispatch 11 before it is published in services, so that setup
        // finishes before first access.
        final DispatchFunction dispatchFunction = new DispatchFunction(11);
        final Session session = new Session();
        dispatchFunction.invoke(session);
        services = session;
    }
}
