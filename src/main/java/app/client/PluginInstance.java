package app.client;

import jj.AttrKey;
import jk.ValueCallback;
import li.InstallContext;

/**
 * Contract for a plugin: a key, body transformation, and installation with a handler.
 */
public interface PluginInstance {

    AttrKey getKey();

    void transformBody(Object content, InstallContext context);

    Object install(ValueCallback handler);

}
