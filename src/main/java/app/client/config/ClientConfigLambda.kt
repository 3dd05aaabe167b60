package app.client.config

import app.account.AccountRepository
import settings.ConnectionRepository
import app.connection.State
import app.coroutine.ClientSuspendBlock
import app.di.AppDefinitions
import app.login.LoginRepository
import emit.flow.MessageDispatcher
import app.client2.DebugLogger
import app.client2.ErrorResponseMapper
import app.serialization.DescriptorSupplier
import app.servers.ServerListRepository
import settingsdao.SettingsDao
import app.util.getDefaultUserAgentStringFromSystem
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.header
import io.ktor.http.takeFrom
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.printQuoted
import org.koin.core.module.Module
import kotlin.reflect.KClass

// Single function object whose behaviour is selected by [kind].
class ClientConfigLambda(val kind: Int) : (Any?) -> Any? {

    // The receiver is accepted but not used.
    constructor(receiver: Any?, kind: Int) : this(kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Kinds not listed below, including negative ones, reach the else branch, which needs a
        // LoggingConfig. A p1 of the wrong type for its kind throws ClassCastException.
        return when (kind) {
            28 -> {
                val o = p1 as HttpCallValidatorConfig

                o.validateResponse(ClientSuspendBlock(2, 7, null))
                o.handleResponseExceptionWithRequest(ErrorResponseMapper(3, null))
                Unit
            }
            27 -> {
                val module = p1 as Module
                module.factory<ServerListRepository>(definition = AppDefinitions(5))
                Unit
            }
            // Each State kind returns a new copy, so the caller must keep the returned value.
            26 -> {
                (p1 as State).copy(isInfoDialogVisible = true)
            }
            25 -> {
                (p1 as State).copy(isProtocolSelectionSheetVisible = false)
            }
            24 -> {
                (p1 as State).copy(isProtocolSelectionSheetVisible = true)
            }
            // Hides both sheets in one copy, so the protocol sheet is never left visible after the
            // bottom sheet closes.
            23 -> {
                (p1 as State).copy(isBottomSheetVisible = false, isProtocolSelectionSheetVisible = false)
            }
            22 -> {
                p1 as State

                // Applying this twice restores the original recommendedOn.
                p1.copy(recommendedOn = !p1.recommendedOn)
            }
            21 -> {
                (p1 as State).copy(isInfoDialogVisible = false)
            }
            20 -> {
                (p1 as State).copy(isInfoDialogVisible = false)
            }
            19 -> {
                // True only for the ASCII digits '0'..'9' (codes 0x30..0x39). Other Unicode digits
                // give false.
                p1 as Char

                (0x30 <= p1.code && p1.code < 0x3A)
            }
            18 -> {
                p1 as Char

                p1 == ':'
            }
            17 -> {
                p1 as Char

                p1 == ':'
            }
            16 -> {
                p1 as Char

                // Matches 'T' in either letter case.
                p1 == 'T' || p1 == 't'
            }
            15 -> {
                p1 as Char

                p1 == '-'
            }
            14 -> {
                p1 as Char

                p1 == '-'
            }
            13 -> {
                (p1 as ContentNegotiationConfig.ConverterRegistration).converter.toString()
            }
            12 -> {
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
                bn.a_2.a(p1 as KClass<*>)
            }
            9 -> {
                // Renders one object member as key:value with the key quoted. For example, key a
                // and value 1 give "a":1.
                val (key, value) = p1 as Map.Entry<String, JsonElement>

                buildString {
                    printQuoted(key)
                    append(':')
                    append(value)
                }
            }
            8 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                // The order of these calls sets the element indices 0..4, so reordering them
                // changes which index each name gets.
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
                val req = p1 as DefaultRequest.DefaultRequestBuilder

                val url = req.url
                url.a = "https://api.example"
                url.takeFrom("https://api.example")
                // Every request built from these defaults gets both headers. The user agent is
                // read from the system each time this runs.
                req.header("Content-Type", "application/json")
                req.header("user-agent", getDefaultUserAgentStringFromSystem())
                Unit
            }
            5 -> {
                (p1 as pi.e_2).a = 10000
                Unit
            }
            // Sets the same headers as kind 6 but leaves the URL as it is.
            4 -> {
                val req = p1 as DefaultRequest.DefaultRequestBuilder

                req.header("Content-Type", "application/json")
                req.header("user-agent", getDefaultUserAgentStringFromSystem())
                Unit
            }
            3 -> {
                (p1 as pi.e_2).a = 10000
                Unit
            }
            2 -> {
                // Koin factory definitions build a new instance on every lookup rather than
                // sharing one.
                val module = p1 as Module

                module.factory<ConnectionRepository>(definition = AppDefinitions(0))
                module.factory<AccountRepository>(definition = AppDefinitions(1))
                module.factory<MessageDispatcher>(definition = AppDefinitions(2))
                module.factory<SettingsDao>(definition = AppDefinitions(3))
                module.factory<LoginRepository>(definition = AppDefinitions(4))
                Unit
            }
            // Returns a Boolean that is true only for null.
            1 -> {
                (p1 == null)
            }
            0 -> {
                // Returns p1 unchanged, with no cast, so any value passes.
                p1
            }
            else -> {
                (p1 as LoggingConfig).apply {
                    logger = DebugLogger
                    // ALL puts headers and bodies into the log output.
                    level = LogLevel.ALL
                }
                Unit
            }
        }
    }
}
