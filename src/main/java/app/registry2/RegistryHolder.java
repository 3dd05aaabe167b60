package app.registry2;

import app.config4.DispatchFunction;

public abstract class RegistryHolder
{
    public static final org.koin.core.module.Module services;
    static {
        // The module is passed to dispatch 11 before it is published in services, so that setup
        // finishes before first access.
        final DispatchFunction dispatchFunction = new DispatchFunction(11);
        final org.koin.core.module.Module session = new org.koin.core.module.Module();
        dispatchFunction.invoke(session);
        services = session;
    }
}
