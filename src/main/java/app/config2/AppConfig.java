package app.config2;

import app.webview.QueryDispatcher;

public abstract class AppConfig {
    public static final wm.a_2 config;

    static {
        // Built once during class initialisation by running the kind-9 configurer on a fresh
        // module.
        QueryDispatcher configure = new QueryDispatcher(9);
        wm.a_2 module = new wm.a_2();
        configure.invoke(module);
        config = module;
    }
}
