package app.client2

import errors.ApiException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.bodyAsText
import kotlin.coroutines.Continuation

/**
 * Response-exception handler of the HTTP client: an error status becomes [ApiException] with the
 * status code and the answer's body. Other failures (unknown host, timeouts) pass unchanged.
 */
class ErrorResponseMapper(arity: Int, completion: Continuation<*>?) : suspend (Throwable, HttpRequest) -> Unit {
    override suspend fun invoke(cause: Throwable, request: HttpRequest) {
        val response = (cause as? ResponseException)?.response ?: return
        throw ApiException(response.status.value, response.bodyAsText())
    }
}
