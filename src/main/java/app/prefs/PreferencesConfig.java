package app.prefs;

import app.webview.QueryDispatcher;

public abstract class PreferencesConfig {
    public static final org.koin.core.module.Module config;

    static {
        // Built once during class initialisation by running the kind-10 configurer on a fresh
        // module.
        QueryDispatcher configure = new QueryDispatcher(10);
        org.koin.core.module.Module module = new org.koin.core.module.Module();
        configure.invoke(module);
        config = module;
    }
}
