/*
 * Each call casts p1 to a Koin Scope and builds the object for kind. Kinds with dependencies fetch
 * them from the scope with get, so each of those types must be registered with Koin. Some kinds
 * chain together. Preferences (16) feeds PreferencesSource (20), which feeds Storage (19), then
 * PolicyFeatureApi (18), then PolicyFeatureHandler (17). AppContextProvider (25) feeds
 * AppUpdateChecker (22), which feeds UpdateChecker (21), then AppUpdateConfig (24). An unknown
 * kind throws IllegalArgumentException.
 */
package app.wiring

import androidx.room.Room
import app.advert.AdvertSettings
import app.config.environment.AppConfig
import app.continuation.AppUpdateChecker
import app.db.migration.NodePoolMigration
import app.defaults.DefaultsSource
import app.flags.FlagDefaults
import app.flags.FlagSource
import app.flags.FlagStore
import app.limits.LimitsSource
import app.location.LocationProvider
import app.network.ConfigRepository
import app.options.OptionsSource
import app.policy.PolicyDefaults
import app.policy.PolicyRules
import app.policy.PolicySource
import app.policy.PolicyStore
import app.settings.SettingsRepository
import app.settings.SettingsSource
import app.state.EmptyStateHolder
import app.variant.BuildInfo
import app.webview.AppContextProvider
import com.vpnapp.globalconfig.build.AppEnvironment
import com.renleno.persistent.VpnLibraryDatabase
import com.vpnapp.globalconfig.build.FlavorBuildType
import com.vpnapp.persistent.VpnDatabase
import config.AppUpdateConfig
import data.policy.PolicyFeatureApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import storage.ContextProvider
import ui.policy.PolicyFeatureHandler
import ui.update.UpdateChecker

/**
 * The Koin definition bodies that DispatchFunction's module kinds register, selected by [kind]:
 * p1 is the Scope the dependencies are resolved from, p2 the parameters (not used).
 */
class WiringFunction(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // A p1 that is not a Scope throws ClassCastException; p2 is never read.
        val scope = p1 as Scope
        return when (kind) {
            0 -> OptionsSource()
            1 -> SettingsSource()
            // This build is the production Play Market one.
            2 -> BuildInfo(AppEnvironment.PROD, FlavorBuildType.PLAY_MARKET)
            3 -> FlagDefaults()
            4 -> FlagStore()
            // Thirteen of the fourteen arguments are built by kinds 0 to 13. The exception is
            // EmptyStateHolder, which none of these kinds creates.
            5 -> AppConfig(
                scope.get<BuildInfo>(), scope.get<SettingsSource>(), scope.get<AdvertSettings>(), scope.get<OptionsSource>(),
                scope.get<DefaultsSource>(), scope.get<LimitsSource>(), scope.get<FlagSource>(), scope.get<FlagStore>(),
                scope.get<FlagDefaults>(), scope.get<PolicySource>(), scope.get<PolicyStore>(), scope.get<PolicyDefaults>(),
                scope.get<PolicyRules>(), scope.get<EmptyStateHolder>()
            )
            6 -> FlagSource()
            7 -> PolicyDefaults()
            8 -> PolicySource()
            9 -> PolicyStore()
            10 -> PolicyRules()
            11 -> AdvertSettings()
            12 -> LimitsSource()
            13 -> DefaultsSource()
            // MIGRATION_1_2 is the only migration registered. No destructive fallback is set, so
            // Room fails to open a database that needs any other upgrade step.
            14 -> Room.databaseBuilder(scope.androidContext(), VpnDatabase::class.java, VpnDatabase.NAME)
                .addMigrations(NodePoolMigration.MIGRATION_1_2)
                .build()
            // Kinds 15, 23 and 29 take their DAO from whatever VpnDatabase the scope resolves.
            15 -> scope.get<VpnDatabase>().selectedServerRepository()
            // The policy choice is kept in the app's preferences.
            16 -> PolicyFeatureApi.Preferences(scope.get<ContextProvider>().sharedPreferences)
            17 -> PolicyFeatureHandler(scope.get<PolicyFeatureApi>())
            18 -> PolicyFeatureApi(scope.get<PolicyFeatureApi.Storage>())
            19 -> PolicyFeatureApi.Storage(scope.get<PolicyFeatureApi.PreferencesSource>())
            20 -> PolicyFeatureApi.PreferencesSource(scope.get<PolicyFeatureApi.Preferences>())
            21 -> UpdateChecker(scope.get<AppUpdateChecker>())
            // The first argument's type is inferred from the AppUpdateChecker constructor.
            22 -> AppUpdateChecker(
                scope.get(), scope.get<AppContextProvider>(), scope.get<AppConfig>(), scope.get<ConfigRepository>(),
                scope.get<ContextProvider>()
            )
            23 -> scope.get<VpnDatabase>().statsDao()
            24 -> AppUpdateConfig(scope.get<UpdateChecker>())
            25 -> AppContextProvider(scope.androidContext())
            26 -> ConfigRepository(scope.get())
            // The settings row through its writer and DAO, the protocol in the VPN library's database.
            27 -> SettingsRepository(scope.get(), scope.get(), scope.get<VpnLibraryDatabase>().protocolDao())
            // The server list's chooser over the stored servers and the selection, with the build's locale.
            28 -> LocationProvider(scope.get(), scope.get(), app.appconfig.AppConfig())
            29 -> scope.get<VpnDatabase>().serverRepository()
            else -> throw IllegalArgumentException("WiringFunction kind $kind")
        }
    }
}
