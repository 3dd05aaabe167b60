/*
 * One invoke dispatches on kind, which is fixed at construction, to configuration blocks of the
 * HTTP client and to a JSON element descriptor. Each branch casts p1 to the type it configures.
 * Every branch returns Unit except kind 10, which returns the result of its call. An unknown kind
 * throws IllegalArgumentException naming that kind. Kinds 7, 5 and 3 have identical bodies.
 */
package app.client.config

import app.coroutine.ClientSuspendBlock
import app.client2.ErrorResponseMapper
import app.serialization.DescriptorSupplier
import app.util.getDefaultUserAgentStringFromSystem
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.request.header
import io.ktor.http.takeFrom
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlin.reflect.KClass

/**
 * ClientConfigLambda's kinds that name R8-renamed members of ktor and kotlinx-serialization (an
 * engine config, plugin hooks, a URL builder field, descriptor helpers) or the missing suspend block
 * app.coroutine.ClientSuspendBlock, moved here unchanged: 28, 12, 11, 10, 8, 7, 6, 5, 3.
 */
class ClientLibraryLambda(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            28 -> {
                val o = p1 as HttpCallValidatorConfig

                // Kind 28 registers a response check built from ClientSuspendBlock. It also
                // registers ErrorResponseMapper, which rethrows a ResponseException as
                // ApiException with the status code and body text; other causes pass through
                // unchanged.
                o.validateResponse(ClientSuspendBlock(2, 7, null))
                o.handleResponseExceptionWithRequest(ErrorResponseMapper(3, null))
                Unit
            }
            12 -> {
                // Kind 12 reads registrations and ignoredTypes once from the plugin config and
                // passes the same two values, with the builder, to both hook handlers.
                val builder = p1 as ClientPluginBuilder<ContentNegotiationConfig>
                val config = builder.pluginConfig
                val registrations = config.registrations
                val ignoredTypes = config.ignoredTypes
                builder.on(si.g_2.e, ti.d(registrations, ignoredTypes, builder, null))
                builder.on(si.g_2.f, ti.e_2(registrations, ignoredTypes, builder, null))
                Unit
            }
            11 -> {
                (p1 as wi.e_2).a = ClientSuspendBlock(2, 6, null)
                Unit
            }
            10 -> {
                // Kind 10 is the only branch whose result is the value of a call rather than Unit.
                bn.a_2.a(p1 as KClass<*>)
            }
            8 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                // Kind 8: the order of these calls fixes the element indices from 0 to 4, and each
                // name is paired with DescriptorSupplier kinds 21 to 25 in that same order.
                builder.element("JsonPrimitive", sl.r_2(DescriptorSupplier(21)))
                builder.element("JsonNull", sl.r_2(DescriptorSupplier(22)))
                builder.element("JsonLiteral", sl.r_2(DescriptorSupplier(23)))
                builder.element("JsonObject", sl.r_2(DescriptorSupplier(24)))
                builder.element("JsonArray", sl.r_2(DescriptorSupplier(25)))
                Unit
            }
            7 -> {
                (p1 as pi.e_2).a = 10000
                Unit
            }
            6 -> {
                // Kind 6 configures the default request that the client applies to its calls.
                val req = p1 as DefaultRequest.DefaultRequestBuilder

                val url = req.url
                url.a = "https://api.example"
                // takeFrom parses the string and fills the URL builder's protocol, host and path
                // from it.
                url.takeFrom("https://api.example")
                req.header("Content-Type", "application/json")
                // The user-agent value is read from the system when this block runs, not on each
                // request.
                req.header("user-agent", getDefaultUserAgentStringFromSystem())
                Unit
            }
            5 -> {
                (p1 as pi.e_2).a = 10000
                Unit
            }
            3 -> {
                (p1 as pi.e_2).a = 10000
                Unit
            }
            else -> throw IllegalArgumentException("ClientLibraryLambda kind $kind")
        }
    }
}
