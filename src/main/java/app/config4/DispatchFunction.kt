/*
 * Implements one Function1 whose body is chosen by the integer kind fixed at construction, so a
 * single class stands in for many different lambdas. Some kinds work on plain values: they measure
 * a text length, check a ScrollPosition, return an updated MenuState, or format a trimmed line
 * behind a vertical bar. Most kinds take a Koin Module and register a fixed list of bean
 * definitions in the root scope. Each definition is wrapped in a singleton or factory instance
 * factory and indexed by its primary type. The two file annotations opt into Koin's internal API
 * and suppress visibility errors so that these registration calls compile, and a kind with no
 * branch throws IllegalArgumentException.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config4

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.advert.AdvertSettings
import app.webview.AppContextProvider
import config.AppUpdateConfig
import app.startup.ApplicationHolder
import app.config.environment.AppConfig
import storage.ContextProvider
import app.continuation.AppUpdateChecker
import app.config3.ConfigSource
import app.config3.RemoteDataSource
import app.flags.FlagDefaults
import app.flags.FlagSource
import app.flags.FlagStore
import app.policy.PolicyRules
import app.policy.PolicyDefaults
import app.policy.PolicySource
import app.policy.PolicyStore
import app.defaults.DefaultsSource
import app.variant.BuildInfo
import app.options.OptionsSource
import app.settings.SettingsSource
import app.settings.SettingsRecord
import app.config.continuation.FeedbackReasonInteractor
import app.limits.LimitsSource
import app.location.LocationProvider
import app.network.ConfigRepository
import ui.policy.PolicyFeatureHandler
import app.scroll.ScrollPosition
import app.settings.SettingsRepository
import permission.PermissionRepository
import app.config.continuation.FeedbackPopupInteractor
import app.feedback.FeedbackViewModel
import app.config7.ServiceHolder
import app.state.EmptyStateHolder
import data.policy.PolicyFeatureApi
import app.storage.StatsDao
import app.text.StringHolder
import app.ui.ComposableLambdaDispatcher
import ui.update.UpdateChecker
import app.wiring.WiringFunction
import com.vpnapp.persistent.VpnDatabase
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
     * Every branch first casts p1 to the type its kind expects, so a wrong argument fails with
     * ClassCastException before any work is done. Kinds that register into a Module return Unit;
     * the other kinds return the computed value.
     */
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> {
            // Returns the character count as an Int, which is 0 for an empty sequence.
            val s = p1 as CharSequence
            s.length
        }
        1 -> {
            // Only the length of the holder's value is returned, not the holder itself.
            val it = p1 as StringHolder
            it.value.length
        }
        2 -> {
            // The cast is the whole body. The argument comes back unchanged, now typed as
            // ScrollPosition, or the call throws if it is anything else.
            p1 as ScrollPosition
        }
        3 -> {
            val s = p1 as MenuState
            // Kinds 3 to 6 never change the state they are given. Each returns a copy that sets
            // one sheet flag and carries the other flag over unchanged. For example, kind 3
            // followed by kind 6 ends with the rate-app flag false, while the logout flag keeps
            // whatever value it had.
            s.copy(rateAppSheetVisibility = true, logoutSheetVisibility = s.logoutSheetVisibility)
        }
        4 -> {
            val s = p1 as MenuState
            // Sets the logout flag to true and copies the rate-app flag as it is. Nothing here
            // clears the other sheet, so both flags can end up true at once.
            s.copy(logoutSheetVisibility = true, rateAppSheetVisibility = s.rateAppSheetVisibility)
        }
        5 -> {
            val s = p1 as MenuState
            // The closing counterpart of kind 4: only the logout flag is cleared.
            s.copy(logoutSheetVisibility = false, rateAppSheetVisibility = s.rateAppSheetVisibility)
        }
        6 -> {
            val s = p1 as MenuState
            // The closing counterpart of kind 3: only the rate-app flag is cleared.
            s.copy(rateAppSheetVisibility = false, logoutSheetVisibility = s.logoutSheetVisibility)
        }
        9 -> {
            val it = p1 as Module
            // A definition pairs the root scope qualifier, the bound class, a null named qualifier
            // and the function that builds the instance. Kind.Singleton means Koin creates the
            // instance once and reuses it for every later request.
            val definition = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ContextProvider::class,
                null,
                ComposableLambdaDispatcher(28),
                Kind.Singleton
            )
         // indexPrimaryType stores the instance factory in the module under a key built from the
         // primary type, the qualifier and the scope. A later lookup of ContextProvider finds the
         // factory through that key.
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
    AdvertSettings::class,
    null,
    WiringFunction(11),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition1),
)

 val definition2 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    LimitsSource::class,
    null,
    WiringFunction(12),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition2),
)

 val definition3 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    DefaultsSource::class,
    null,
    WiringFunction(13),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition3),
)

 // This definition is built by ComposableLambdaDispatcher(29), whereas the other fourteen in this
 // branch are built by WiringFunction instances.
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
    OptionsSource::class,
    null,
    WiringFunction(0),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition5),
)

 val definition6 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    SettingsSource::class,
    null,
    WiringFunction(1),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition6),
)

 val definition7 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    BuildInfo::class,
    null,
    WiringFunction(2),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition7),
)

 val definition8 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    FlagDefaults::class,
    null,
    WiringFunction(3),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition8),
)

 val definition9 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    FlagStore::class,
    null,
    WiringFunction(4),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition9),
)

 val definition10 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    FlagSource::class,
    null,
    WiringFunction(6),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition10),
)

 val definition11 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    PolicyDefaults::class,
    null,
    WiringFunction(7),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition11),
)

 val definition12 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    PolicySource::class,
    null,
    WiringFunction(8),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition12),
)

 val definition13 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    PolicyStore::class,
    null,
    WiringFunction(9),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition13),
)

 val definition14 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    PolicyRules::class,
    null,
    WiringFunction(10),
    Kind.Singleton
)
 // Each entry is keyed by its own class, so the order of these registrations does not decide which
 // factory a lookup gets. The branch returns Unit once all entries are indexed.
 it.indexPrimaryType (
    SingleInstanceFactory(definition14),
)
            Unit
        }
        11 -> {
            val it = p1 as Module
            // Registered as a singleton, so every consumer that resolves VpnDatabase through this
            // module shares one instance.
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
            // Kinds 12 and 13 trim surrounding whitespace and then cap the text at 145 characters.
            // A 200-character line becomes its first 144 characters plus an ellipsis, 145 in
            // total, and a line of exactly 145 is kept whole. The result is prefixed with a
            // vertical bar and a space.
            val line = it.trim()
            "│ " + (if (line.length > 145) line.take(144) + "…" else line
        )
        }
        // Behaves exactly like kind 12. The two branches hold separate copies of the code, so a
        // change to one does not affect the other.
        13 -> {
            val it = p1 as String
            val line = it.trim()
            "│ " + (if (line.length > 145) line.take(144) + "…" else line
        )
        }
        15 -> {
            val it = p1 as Module
            // Kind.Factory together with FactoryInstanceFactory makes Koin call the definition
            // function again on each request. Every lookup of the preferences type therefore
            // yields a new object.
            val definition0 = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                PolicyFeatureApi.Preferences::class,
                null,
                WiringFunction(16),
                Kind.Factory
            )
         it.indexPrimaryType (
        FactoryInstanceFactory(definition0),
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
    PolicyFeatureApi::class,
    null,
    WiringFunction(18),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition1),
)

 // The storage type is the only singleton in this branch, while the other three definitions are
 // factories, so all handlers and API objects built from it share one storage instance.
 val definition2 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    PolicyFeatureApi.Storage::class,
    null,
    WiringFunction(19),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition2),
)

 val definition3 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    PolicyFeatureApi.PreferencesSource::class,
    null,
    WiringFunction(20),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition3),
)
            Unit
        }
        // Registers six definitions. All of them are factories except AppContextProvider, which is
        // a singleton.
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

 // As a singleton, the same context provider instance reaches every caller, while the factories
 // around it produce a new object for each lookup.
 val definition8 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    AppContextProvider::class,
    null,
    WiringFunction(25),
    Kind.Singleton
)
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
 it.indexPrimaryType (
    FactoryInstanceFactory(definition9),
)
            Unit
        }
        22 -> {
            val it = p1 as Module
            // Registers seven factory definitions: four are built by WiringFunction and three by
            // ComposableLambdaDispatcher. Because all of them are factories, each resolution, for
            // example of FeedbackViewModel, builds a new instance.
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
    WiringFunction(15),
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
 it.indexPrimaryType (
    FactoryInstanceFactory(definition16),
)
            Unit
        }
        // Kind 26 ignores its argument and does nothing. The empty block evaluates to Unit, which
        // is what the call returns.
        26 -> {
        }
        27 -> {
            val it = p1 as Module
            // Registers three definitions. PermissionRepository is a singleton, and the other two
            // are factories.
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

 // Only this definition is a singleton, so the permission repository resolved here is shared by
 // every caller, while the service holder and application holder are rebuilt on each request.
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
 it.indexPrimaryType (
    FactoryInstanceFactory(definition2),
)
            Unit
        }
        else -> throw IllegalArgumentException("DispatchFunction kind $kind")
    }
}
