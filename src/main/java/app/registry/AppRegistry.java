/*
 * Builds one Koin module when the class is first loaded: RegistrySetup(24) fills a new empty
 * module, which is then published as module.
 */
package app.registry;

import app.setup.RegistrySetup;

public abstract class AppRegistry {
    public static final org.koin.core.module.Module module;

    static {
        RegistrySetup registrySetup = new RegistrySetup(24);
        org.koin.core.module.Module definitions = new org.koin.core.module.Module();
        registrySetup.invoke(definitions);
        module = definitions;
    }
}
