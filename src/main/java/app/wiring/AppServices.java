package app.wiring;

import app.config4.DispatchFunction;

public abstract class AppServices
{
    public static final org.koin.core.module.Module services;
    static {
        // The module is passed to dispatch 10 before it is published in services, so that setup
        // finishes before first access.
        final DispatchFunction dispatchFunction = new DispatchFunction(10);
        final org.koin.core.module.Module session = new org.koin.core.module.Module();
        dispatchFunction.invoke(session);
        services = session;
    }
}
