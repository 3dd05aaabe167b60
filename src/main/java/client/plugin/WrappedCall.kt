/*
 * Response whose body comes from a supplied provider and whose headers are given directly. Status,
 * version, timing and coroutine context all come from the original response.
 */
package client.plugin

import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import kotlin.coroutines.CoroutineContext

@OptIn(InternalAPI::class)
class WrappedCall(
    override val call: ForwardedCall,
    private val bodyProvider: () -> ByteReadChannel,
    private val originCall: HttpResponse,
    override val headers: Headers
) : HttpResponse() {
    /**
     * Reuses the original response's coroutine context, so both run under the same Job.
     */
    override val coroutineContext: CoroutineContext = originCall.coroutineContext

    // The body is produced on every access by the provider
    override val rawContent: ByteReadChannel
        get() = bodyProvider()
    /**
     * Times, status and version are read from the original on every access, not copied at
     * construction.
     */
    override val requestTime: GMTDate
        get() = originCall.requestTime
    override val responseTime: GMTDate
        get() = originCall.responseTime
    override val status: HttpStatusCode
        get() = originCall.status
    override val version: HttpProtocolVersion
        get() = originCall.version
}
