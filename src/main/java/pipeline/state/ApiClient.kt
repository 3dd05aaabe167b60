package pipeline.state

import app.client2.DebugLogger
import app.client2.ErrorResponseMapper
import app.util.getDefaultUserAgentStringFromSystem
import crypto.ConfigKeys
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import network.model.BaseResponse
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client for its backend at [baseUrl]: 10 s engine timeout, JSON content type and
 * the system user agent on every request, full logging, and error statuses turned into
 * errors.ApiException.
 */
class ApiClient(val baseUrl: String) {

    val json = Json(builderAction = ConfigKeys.jsonSettings)

    val client = HttpClient(OkHttp) {
        engine {
            config { callTimeout(10000, TimeUnit.MILLISECONDS) }
        }
        defaultRequest {
            url(baseUrl)
            header("Content-Type", "application/json")
            header("user-agent", getDefaultUserAgentStringFromSystem())
        }
        install(Logging) {
            logger = DebugLogger
            level = LogLevel.ALL
        }
        expectSuccess = true
        HttpResponseValidator {
            handleResponseExceptionWithRequest(ErrorResponseMapper(3, null))
        }
    }

    /** GET [path] with [headers] and the non-null [params]; the answer's "data" is the text payload. */
    suspend fun fetch(path: String, headers: Map<String, String>, params: Array<Pair<String, Any?>>): BaseResponse<String> =
        get(path, BaseResponse.serializer(String.serializer()), headers, params)

    suspend fun <T> get(
        path: String,
        deserializer: DeserializationStrategy<T>,
        headers: Map<String, String> = emptyMap(),
        params: Array<Pair<String, Any?>> = emptyArray(),
    ): T {
        val text = client.get(path) {
            headers.forEach { (name, value) -> header(name, value) }
            params.forEach { (name, value) -> if (value != null) parameter(name, value) }
        }.bodyAsText()
        return json.decodeFromString(deserializer, text)
    }
}
