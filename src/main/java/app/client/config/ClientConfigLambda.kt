/*
 * Packs many small functions into one class: invoke picks a branch by kind and casts its argument
 * to the type that branch expects. Kinds 20 to 26 return changed copies of a State. Kinds 14 to 19
 * test one character. Kinds 13 and 9 build text. Kinds 4, 2 and 27 fill in a request builder or a
 * dependency module and return Unit. Kind 0 returns its argument and kind 1 tests it for null.
 * Every other kind sets up logging. The argument must match its kind, or the cast throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.client.config

import settings.ConnectionRepository
import settings.State
import app.di.AppDefinitions
import emit.flow.MessageDispatcher
import app.client2.DebugLogger
import serverlist.ServerListRepository
import settingsdao.SettingsDao
import app.util.getDefaultUserAgentStringFromSystem
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.header
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.printQuoted
import org.koin.core.module.Module

// Single function object whose behaviour is selected by [kind].
class ClientConfigLambda(val kind: Int) : (Any?) -> Any? {

    // The receiver is accepted but not used.
    constructor(receiver: Any?, kind: Int) : this(kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Kinds with no branch of their own, such as 3 or 5, fall to else, so their argument must
        // be a LoggingConfig.
        return when (kind) {
            26 -> {
                (p1 as State).copy(isInfoDialogVisible = true)
            }
            25 -> {
                (p1 as State).copy(isProtocolSelectionSheetVisible = false)
            }
            24 -> {
                (p1 as State).copy(isProtocolSelectionSheetVisible = true)
            }
            23 -> {
                (p1 as State).copy(isLocationSelectionSheetVisible = false, isProtocolSelectionSheetVisible = false)
            }
            22 -> {
                p1 as State

                // The flag is flipped from its current value, so applying kind 22 twice gives back
                // the original State.
                p1.copy(recommendedOn = !p1.recommendedOn)
            }
            21 -> {
                (p1 as State).copy(isInfoDialogVisible = false)
            }
            20 -> {
                (p1 as State).copy(isInfoDialogVisible = false)
            }
            19 -> {
                // Only '0' through '9' pass: '7' (0x37) gives true, while ':' (0x3A) fails the
                // upper bound.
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
            9 -> {
                // The quoted key and the element's text are joined by a colon, so an entry with
                // key id and element 5 becomes "id":5.
                val (key, value) = p1 as Map.Entry<String, JsonElement>

                buildString {
                    printQuoted(key)
                    append(':')
                    append(value)
                }
            }
            4 -> {
                val req = p1 as DefaultRequest.DefaultRequestBuilder

                req.header("Content-Type", "application/json")
                req.header("user-agent", getDefaultUserAgentStringFromSystem())
                // The builder is changed in place, so this branch returns Unit.
                Unit
            }
            27 -> {
                val module = p1 as Module
                module.factory<ServerListRepository>(definition = AppDefinitions(5))
                Unit
            }
            2 -> {
                val module = p1 as Module

                module.factory<ConnectionRepository>(definition = AppDefinitions(0))
                module.factory<MessageDispatcher>(definition = AppDefinitions(2))
                module.factory<SettingsDao>(definition = AppDefinitions(3))
                Unit
            }
            1 -> {
                (p1 == null)
            }
            0 -> {
                // The argument is returned unchanged, with no cast.
                p1
            }
            else -> {
                (p1 as LoggingConfig).apply {
                    logger = DebugLogger
                    level = LogLevel.ALL
                }
                Unit
            }
        }
    }
}
