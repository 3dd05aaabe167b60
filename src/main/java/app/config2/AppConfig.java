/*
 * Builds a Koin module once during class initialisation by passing a fresh module to a kind-9
 * QueryDispatcher, then publishes it as config.
 */
package app.config2;

import app.webview.QueryDispatcher;

public abstract class AppConfig {
    public static final org.koin.core.module.Module config;

    static {
        QueryDispatcher configure = new QueryDispatcher(9);
        org.koin.core.module.Module module = new org.koin.core.module.Module();
        configure.invoke(module);
        config = module;
    }
}
