/*
 * Contract for an installed plugin: it exposes an attribute key, transforms a body against an
 * HttpClient and installs a handler function.
 */
package app.client;

import io.ktor.util.AttributeKey;
import kotlin.jvm.functions.Function1;
import io.ktor.client.HttpClient;

public interface PluginInstance {

    AttributeKey getKey();

    void transformBody(Object content, HttpClient context);

    Object install(Function1 handler);

}
