/*
 * Routes a single-argument function call to one of many unrelated behaviours, chosen by caseId.
 * This lets a single class serve as many different callbacks. Each instance pairs a target, fixed
 * at construction, with its case, and invoke casts target and the argument to the types that case
 * expects, so a mismatched pair throws ClassCastException. Cases run for side effects return Unit,
 * while others return a value such as a copied state, a type-projection string or an indexed
 * element. Any caseId without its own branch reads from an IndexedSource, with value used as the
 * index.
 */
package app.webview

import android.app.Application
import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.room.CoroutinesRoom
import androidx.room.RoomConnectionManager
import androidx.room.RoomSQLiteQuery
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import app.ads.AdvertisementRepository
import app.advert.metrics.BannerLoaded
import app.cache.JournalDiskCache
import app.client.ClientEngine
import app.client.ClientScope
import app.client.PluginAttributeKeys
import app.client.PluginInstance
import app.client.RemoteClient
import app.client.RequestLifecyclePlugin
import app.client.UserAgentProvider
import app.collections.ServerSet
import app.config5.EnumerationRulePersistent
import app.config5.GeolocationRulesPersistent
import app.config5.VpnConfigPersistent
import app.executor.CoroutineContextHolder
import app.executor.CoroutineLauncher
import kotlinx.coroutines.DisposableHandle
import app.executor.LaunchedJob
import app.faq.FaqItem
import app.faq.FaqState
import app.faq.FaqViewModel
import app.hotspot.servers.DomainHolder
import app.hotspot.servers.State2
import app.http.UrlCodec
import app.serialization.TripleValueSerializer
import app.server2.ServerPersistent
import app.server2.ServerSelection
import app.text.IndexedSource
import app.ui.DispatchingAction
import app.ui.ProviderSwitch
import com.bumptech.glide.c
import com.ironsource.nh_2
import com.ironsource.sdk.controller.v_2
import com.vpnapp.globalconfig.build.FlavorBuildType
import free.vpn.proxy.astro.R
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.utils.io.m_2
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.internal.q0_2
import kotlin.math.roundToInt
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.bind

@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class DispatchingFunction(val target: Any, val caseId: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (caseId) {
        // Ignores value and returns the stored WebView unchanged.
        0 -> target as WebView
        1 -> {
            // Acts as a focus-change callback: the boolean state mirrors whether the observed
            // element now has focus.
            target as MutableState<Boolean>
            val focusState = value as FocusState
            target.value = focusState.isFocused
            Unit
        }

        2 -> CoroutinesRoom.Companion.a(target as Callable<*>, value as SQLiteConnection)
        3 -> RoomConnectionManager.a(target as RoomConnectionManager, value as SupportSQLiteDatabase)
        4 -> RoomSQLiteQuery.a(target as RoomSQLiteQuery, value as SQLiteStatement)
        5 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.f(
            target as Locale,
            value as SupportSQLiteDatabase
        )
        7 -> {
            target as StringBuilder
            val byte = value as Byte
            // Encodes one URL byte into target. A space becomes "%20", a byte in either allowed
            // set is appended as its own character, and every other byte is appended in
            // percent-encoded form.
            if (byte == 0x20.toByte()) target.append("%20")
            else if (byte in UrlCodec.urlAlphabet || byte in UrlCodec.specialCharacters) target.append(byte.toInt().toChar())
            else target.append(UrlCodec.percentEncode(byte))
            Unit
        }

        8 -> v_2.k(target as v_2, value as nh_2)

        // 9: the feedback reasons as the questionnaire state, moved to QuestionsReducer.

        // 11: ValueScrollState's scroll body, moved to ValueScrollDelta.

        12 -> {
            (target as JournalDiskCache).hasJournalErrors = true
            Unit
        }

        13 -> {
            val channel = target as m_2
            // A null cause means nothing is forwarded, and a non-null cause is passed on only when
            // the check on the channel returns false.
            val cause = value as Throwable?
            if (cause != null && !channel.l()) {
                channel.a(cause)
            }
            Unit
        }

        14 -> {
            (target as DispatchingAction).invoke()
            Unit
        }

        15 -> {
            val projection = value as KTypeProjection
            val variance = projection.variance
            val type = projection.type
            // Renders one type projection as source text. A null variance is the star projection
            // "*"; otherwise the type text gets no prefix, "in " or "out ". For example, an OUT
            // projection of type T yields "out T".
            if (variance == null) {
                "*"
            } else {
                val typeString = (type as? q0_2)?.a(true) ?: type.toString()
                when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
        }

        16 -> {
            // Only the BannerLoaded event reaches the loader; any other event is ignored.
            if (value == BannerLoaded) {
                (target as AdvertisementRepository).adLoader.onBannerLoaded()
            }
            Unit
        }

        17 -> {
            target as PluginInstance
            val scope = value as ClientScope
            // The installed-plugins map is shared through the scope's attributes and is created on
            // first use, so every plugin installed into the same scope lands in one map.
            val installedPlugins = scope.attributes.computeIfAbsent(
                PluginAttributeKeys.installedPlugins, ProviderSwitch(15)
            )
            // The !! throws NullPointerException when no configuration was registered under this
            // plugin's key. The steps run in order: install the instance, transform the scope,
            // then record the instance under its key.
            val config = scope.config.pluginConfigurations[target.key]!!
            val pluginInstance = target.install(config as (Any?) -> Unit)
            target.transformBody(pluginInstance, scope)
            installedPlugins.put(target.key, pluginInstance)
            Unit
        }

        18 -> {
            (target as ClientEngine).close()
            Unit
        }

        19 -> {
            // Returns a new State2 rather than Unit, with uiServers and domain both derived from
            // the same server set.
            val servers = target as ServerSet<*>
            (value as State2).copy(
                uiServers = servers, domain = DomainHolder(servers)
            )
        }

        20 -> {
            val serializer = target as PolymorphicSerializer<*>
            (value as ClassSerialDescriptorBuilder).apply {
                // Describes the polymorphic form as two elements: a string "type", then a
                // contextual "value" named after the base class. For example, base class Animal
                // gives "kotlinx.serialization.Polymorphic<Animal>".
                element(
                    elementName = "type",
                    descriptor = String.serializer().descriptor
                )
                element(
                    elementName = "value",
                    descriptor = buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>",
                        SerialKind.CONTEXTUAL
                    )
                )
                annotations = emptyList()
            }
            Unit
        }

        21 -> {
            val context = target as Context
            val module = value as Module
            // An Application context is also bound as Context
            if (context is Application) {
                // Both lookups resolve to this one instance rather than to two separate
                // singletons.
                module.single<Application> { context } bind Context::class
            } else {
                module.single<Context> { context }
            }
            Unit
        }

        // Moved to FaqListReducer.
        22 -> FaqListReducer(target as FaqViewModel)(value as FaqState)

        // Completion handler for the engine job. A failure cancels target with a cancellation
        // exception built from the message and the error, while normal completion completes
        // target.
        23 -> {
            target as CoroutineContextHolder
            val error = value as Throwable?
            val logger = RequestLifecyclePlugin.logger
            if (error != null) {
                logger.trace("Cancelling request because engine Job failed with error: $error")
                target.cancel(CoroutineLauncher.cancellationException("Engine failed", error))
            } else {
                logger.trace("Cancelling request because engine Job completed")
                target.complete()
            }
            Unit
        }

        24 -> {
            (target as DisposableHandle).dispose()
            Unit
        }

        25 -> {
            (target as LaunchedJob).cancel(null)
            Unit
        }

        26 -> {
            (value as ClassSerialDescriptorBuilder).annotations = emptyList()
            Unit
        }

        27 -> {
            target as TripleValueSerializer
            value as ClassSerialDescriptorBuilder
            // The declaration order first, second, third fixes the element indices 0, 1 and 2 used
            // when encoding and decoding.
            value.element("first", target.firstSerializer.descriptor)
            value.element("second", target.secondSerializer.descriptor)
            value.element("third", target.thirdSerializer.descriptor)
            Unit
        }

        28 -> {
            val client = target as RemoteClient
            val request = value as DefaultRequest.DefaultRequestBuilder
            val config = client.config
            // Host and URL both come from the configured baseUrl. Every request built from this
            // default carries a JSON content type and the current user agent.
            request.host = config.baseUrl
            request.url(config.baseUrl)
            request.header("Content-Type", "application/json")
            request.header("user-agent", UserAgentProvider.userAgent())
            request.header("UUID-APP", "<APP_UUID>")
            Unit
        }

        else -> (target as IndexedSource).valueAt(value as Int)
    }
}
