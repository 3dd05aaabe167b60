/*
 * Client call that keeps the original request but swaps in a WrappedCall response. The body and
 * headers can then be replaced while status and timing stay those of the original call.
 */
package client.plugin

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.http.Headers
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI

@OptIn(InternalAPI::class)
class ForwardedCall(
    client: HttpClient,
    bodyProvider: () -> ByteReadChannel,
    originCall: HttpClientCall,
    responseHeaders: Headers
) : HttpClientCall(client) {

    init {
        request = mi.g_2(this, originCall.request, 1)
        response = WrappedCall(this, bodyProvider, originCall.response, responseHeaders)
    }
}
