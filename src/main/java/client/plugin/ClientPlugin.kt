/*
 * Installs a ReceiveInterceptor on the client's receive pipeline. The config must be a Function3, or
 * the cast throws.
 */
package client.plugin

import app.client.ReceiveInterceptor
import io.ktor.client.HttpClient

object ClientPlugin : si.a_2 {

    override fun a(client: HttpClient, config: bk.j_2) {
        val configuredOptions = config as Function3<*, *, *, *>

        client.receivePipeline.intercept(zi.a_2.i, ReceiveInterceptor(configuredOptions))
    }
}
