package app.config4

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import permission.PermissionRepository
import app.advert.AdvertConfig
import app.appupdate.AppContextProvider
import app.appupdate.AppUpdateConfig
import app.startup.ApplicationHolder
import app.commands.CommandHandler
import app.common.ComposeHelpers
import app.config.environment.AppConfig
import appcontext.ContextProvider
import app.continuation.AppUpdateChecker
import app.config3.ConfigSource
import app.config3.RemoteDataSource
import app.events.EventHandler
import app.features.FeatureConfig
import app.features.FeatureSource
import app.features.FeatureStore
import app.gallery.GalleryCache
import app.gallery.GalleryConfig
import app.gallery.GalleryRepository
import app.gallery.GalleryStore
import app.icons.IconSource
import app.imaging.ImageCodecAdapter
import app.json.JsonHolder
import app.keyvalue.KeyValueStore
import app.location.LocationProvider
import app.config.continuation.FeedbackReasonInteractor
import app.monetization.MonetizationConfig
import app.network.ConfigRepository
import ui.policy.PolicyFeatureHandler
import app.screen.ScreenHandler
import app.scroll.ScrollPosition
import melrivio.ValueScrollState
import app.config.continuation.FeedbackPopupInteractor
import app.hotspot.servers.State2
import app.servers.Tab
import app.feedback.FeedbackViewModel
import app.config7.ServiceHolder
import app.settings.SettingsRecord
import app.settings.SettingsRepository
import emptystate.EmptyStateHolder
import app.state2.LinkEventHandler
import app.storage.StatsDao
import app.text.StringHolder
import app.ui.ComposableLambdaDispatcher
import ui.update.UpdateChecker
import app.wiring.WiringFunction
import com.vpnapp.persistent.VpnDatabase
import com.yandex.div.internal.parser.JsonParsers
import j6.h0
import menu.MenuState
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/** Several small function bodies sharing one class; [kind] selects which one runs. */
class DispatchFunction(val kind: Int) : Function1<Any, Any?> {
    /**
     * Each kind casts p1 to the type it expects, so the wrong argument type for a kind throws
     * ClassCastException. Result types differ per kind, and registration kinds return Unit.
     */
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> {
            val s = p1 as CharSequence
            // length counts UTF-16 units, so a character outside the BMP counts as 2.
            s.length
        }
        1 -> {
            val it = p1 as StringHolder
            it.value.length
        }
        2 -> {
            // Only the type is checked. The same object comes back, or ClassCastException if p1 is
            // something else.
            p1 as ScrollPosition
        }
        3 -> {
            // Kinds 3 to 6 each set one sheet flag and pass the other through unchanged, so both
            // sheets can be visible at once.
            val s = p1 as MenuState
            s.copy(rateAppSheetVisibility = true, logoutSheetVisibility = s.logoutSheetVisibility)
        }
        4 -> {
            val s = p1 as MenuState
            s.copy(logoutSheetVisibility = true, rateAppSheetVisibility = s.rateAppSheetVisibility)
        }
        5 -> {
            val s = p1 as MenuState
            s.copy(logoutSheetVisibility = false, rateAppSheetVisibility = s.rateAppSheetVisibility)
        }
        6 -> {
            val s = p1 as MenuState
            s.copy(rateAppSheetVisibility = false, logoutSheetVisibility = s.logoutSheetVisibility)
        }
        8 -> {
            val it = p1 as Int
            ValueScrollState(it)
        }
        9 -> {
            val it = p1 as Module
            val definition = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ContextProvider::class,
                null,
                ComposableLambdaDispatcher(28),
                Kind.Singleton
            )
         it.indexPrimaryType (
        SingleInstanceFactory(definition),
    )
            Unit
        }
        10 -> {
            val it = p1 as Module
            // Fifteen definitions are registered in this kind, all of Singleton kind, each passed
            // to it.indexPrimaryType right after it is built.
            val definition = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                AppConfig::class,
                null,
                WiringFunction(5),
                Kind.Singleton
            )
         it.indexPrimaryType (
        SingleInstanceFactory(definition),
    )

 val definition1 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    AdvertConfig::class,
    null,
    WiringFunction(11),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition1),
)

 val definition2 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    MonetizationConfig::class,
    null,
    WiringFunction(12),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition2),
)

 val definition3 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    IconSource::class,
    null,
    WiringFunction(13),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition3),
)

 val definition4 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    EmptyStateHolder::class,
    null,
    ComposableLambdaDispatcher(29),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition4),
)

 val definition5 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    JsonHolder::class,
    null,
    WiringFunction(0),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition5),
)

 val definition6 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    KeyValueStore::class,
    null,
    WiringFunction(1),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition6),
)

 val definition7 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    ImageCodecAdapter::class,
    null,
    WiringFunction(2),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition7),
)

 val definition8 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    FeatureConfig::class,
    null,
    WiringFunction(3),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition8),
)

 val definition9 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    FeatureStore::class,
    null,
    WiringFunction(4),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition9),
)

 val definition10 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    FeatureSource::class,
    null,
    WiringFunction(6),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition10),
)

 val definition11 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    GalleryConfig::class,
    null,
    WiringFunction(7),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition11),
)

 val definition12 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    GalleryRepository::class,
    null,
    WiringFunction(8),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition12),
)

 val definition13 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    GalleryStore::class,
    null,
    WiringFunction(9),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition13),
)

 val definition14 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    GalleryCache::class,
    null,
    WiringFunction(10),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition14),
)
            Unit
        }
        11 -> {
            val it = p1 as Module
            val definition16 = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                VpnDatabase::class,
                null,
                WiringFunction(14),
                Kind.Singleton
            )
         it.indexPrimaryType (
        SingleInstanceFactory(definition16),
    )
            Unit
        }
        12 -> {
            val it = p1 as String
            val line = it.trim()
            ComposeHelpers.withPrefix(
            "│ ", if (line.length > 145) line.take(144) + "…" else line
        )
        }
        13 -> {
            val it = p1 as String
            val line = it.trim()
            // Same body as kind 12. A change to one does not reach the other.
            ComposeHelpers.withPrefix(
            "│ ", if (line.length > 145) line.take(144) + "…" else line
        )
        }
        14 -> {
            val it = p1 as sl.j_2
            // The flags are set on the passed object itself, so the caller sees the change. Four
            // are set true and e is set false.
            it.apply {
            a = true
            d = true
            j = true
            k = true
            e = false
        }
            Unit
        }
        15 -> {
            val it = p1 as Module
            val definition0 = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                LinkEventHandler::class,
                null,
                WiringFunction(16),
                Kind.Factory
            )
         com.google.android.gms.measurement.internal.a_2.z(
            definition0, it,
        )
            Unit
        }
        16 -> {
            val it = p1 as Module
            val definition0 = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                PolicyFeatureHandler::class,
                null,
                WiringFunction(17),
                Kind.Factory
            )
         it.indexPrimaryType (
        FactoryInstanceFactory(definition0),
    )

 val definition1 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    ScreenHandler::class,
    null,
    WiringFunction(18),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition1),
)

 // The only Singleton in this group. The other three are Factory.
 val definition2 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    EventHandler::class,
    null,
    WiringFunction(19),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition2),
)

 val definition3 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    CommandHandler::class,
    null,
    WiringFunction(20),
    Kind.Factory
)
 // Unlike the three definitions above, this last one is passed with it to this call rather than to
 // it.indexPrimaryType.
 com.google.android.gms.measurement.internal.a_2.z(
    definition3, it,
)
            Unit
        }
        17 -> {
            val it = p1 as Map.Entry<*, *>
            jj.h_2((it.key as jj.d).a, it.value)
        }
        18 -> {
            val it = p1 as Map.Entry<*, *>
            jj.h_2(
            em.l_2.d(it.key as String),
            it.value
        )
        }
        19 -> {
            val it = p1 as jj.d
            it.a
        }
        20 -> {
            val it = p1 as String
            em.l_2.d(it)
        }
        21 -> {
            val it = p1 as Module
            val definition4 = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                UpdateChecker::class,
                null,
                WiringFunction(21),
                Kind.Factory
            )
         it.indexPrimaryType (
        FactoryInstanceFactory(definition4),
    )

 val definition5 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    AppUpdateChecker::class,
    null,
    WiringFunction(22),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition5),
)

 val definition6 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    StatsDao::class,
    null,
    WiringFunction(23),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition6),
)

 val definition7 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    AppUpdateConfig::class,
    null,
    WiringFunction(24),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition7),
)

 val definition8 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    AppContextProvider::class,
    null,
    WiringFunction(25),
    Kind.Singleton
)
 // The only Singleton in this group. The other definitions here are Factory.
 it.indexPrimaryType (
    SingleInstanceFactory(definition8),
)

 val definition9 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    ConfigRepository::class,
    null,
    WiringFunction(26),
    Kind.Factory
)
 com.google.android.gms.measurement.internal.a_2.z(
    definition9, it,
)
            Unit
        }
        22 -> {
            val it = p1 as Module
            val definition10 = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                SettingsRepository::class,
                null,
                WiringFunction(27),
                Kind.Factory
            )
         it.indexPrimaryType (
        FactoryInstanceFactory(definition10),
    )

 val definition11 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    LocationProvider::class,
    null,
    WiringFunction(28),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition11),
)

 val definition12 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    RemoteDataSource::class,
    null,
    WiringFunction(29),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition12),
)

 val definition13 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    ConfigSource::class,
    null,
    ComposableLambdaDispatcher(0),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition13),
)

 val definition14 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    FeedbackViewModel::class,
    null,
    ComposableLambdaDispatcher(1),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition14),
)

 val definition15 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    FeedbackReasonInteractor::class,
    null,
    ComposableLambdaDispatcher(2),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition15),
)

 val definition16 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    FeedbackPopupInteractor::class,
    null,
    ComposableLambdaDispatcher(3),
    Kind.Factory
)
 // As in kinds 15, 16, 21 and 27, the final definition goes through this call instead of it.indexPrimaryType.
 com.google.android.gms.measurement.internal.a_2.z(
    definition16, it,
)
            Unit
        }
        23 -> {
            JsonParsers.b(p1)
        }
        24 -> {
            val it = p1 as li.c
            val logger = ri.l_2.a
            it.f.g(yi.f_2.j, h0(3, 2, null))
            val pipeline = it.g
            val phase = zi.a_2.k
            // Both additions target the same phase, one right after the other.
            pipeline.g(phase, ri.k_2(it, null))
            pipeline.g(phase, h0(3, 3, null))
            Unit
        }
        25 -> {
            // Only the cast has an effect: a non-matching argument throws, and otherwise nothing
            // happens.
            p1 as pi.e_2
            Unit
        }
        // An empty branch evaluates to Unit and never reads p1, so any argument is accepted.
        26 -> {
        }
        27 -> {
            val it = p1 as Module
            val definition0 = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ServiceHolder::class,
                null,
                ComposableLambdaDispatcher(4),
                Kind.Factory
            )
         it.indexPrimaryType (
        FactoryInstanceFactory(definition0),
    )

 // The only Singleton in this group, between two Factory definitions.
 val definition1 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    PermissionRepository::class,
    null,
    ComposableLambdaDispatcher(5),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition1),
)

 val definition2 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    ApplicationHolder::class,
    null,
    ComposableLambdaDispatcher(6),
    Kind.Factory
)
 com.google.android.gms.measurement.internal.a_2.z(
    definition2, it,
)
            Unit
        }
        28 -> {
            val it = p1 as State2
            // Only the selected tab changes, and every other State2 field is copied as is.
            it.copy(
            selectedTab = Tab.Servers
        )
        }
        else -> {
            // Every kind not listed above lands here, including negative ones. So an unknown kind
            // given anything but a State2 throws ClassCastException.
            val it = p1 as State2
            it.copy(
            pendingAction = null
        )
        }
    }
}
