package app.prefs;

import app.config4.DispatchFunction;

public abstract class PreferencesConfig {
    public static final org.koin.core.module.Module config;

    static {
        // Built once during class initialisation by running the kind-9 configurer (the app's
        // preferences) on a fresh module.
        DispatchFunction configure = new DispatchFunction(9);
        org.koin.core.module.Module module = new org.koin.core.module.Module();
        configure.invoke(module);
        config = module;
    }
}
