package app.prefs;

import app.webview.QueryDispatcher;

public abstract class PreferencesConfig {
    public static final wm.a_2 config;

    static {
        // Built once during class initialisation by running the kind-10 configurer on a fresh
        // module.
        QueryDispatcher configure = new QueryDispatcher(10);
        wm.a_2 module = new wm.a_2();
        configure.invoke(module);
        config = module;
    }
}
