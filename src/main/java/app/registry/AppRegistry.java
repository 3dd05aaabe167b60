package app.registry;

import app.setup.RegistrySetup;

public abstract class AppRegistry {
    public static final wm.a_2 module;

    static {
        // Built once at class load. The definitions are filled before being published to module.
        RegistrySetup registrySetup = new RegistrySetup(24);
        wm.a_2 definitions = new wm.a_2();
        registrySetup.invoke(definitions);
        module = definitions;
    }
}
