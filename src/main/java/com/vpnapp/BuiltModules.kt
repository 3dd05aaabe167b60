package com.vpnapp

import androidx.room.Room
import app.db.migration.NodePoolMigration
import app.network.ConfigRepository
import app.popups.PopupRepository
import com.renleno.persistent.VpnLibraryDatabase
import com.vpnapp.globalconfig.url.BaseUrls
import com.vpnapp.persistent.VpnDatabase
import geolocation.GeolocationDataSource
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import pipeline.state.ApiClient
import splash.SplashViewModel
import app.util.GlobalConfigRepository
import app.webview.WebViewModel
import app.advert.AdvertSettings
import app.config.environment.AppConfig
import app.continuation.AppUpdateChecker
import app.defaults.DefaultsSource
import app.flags.FlagDefaults
import app.flags.FlagSource
import app.flags.FlagStore
import app.limits.LimitsSource
import app.options.OptionsSource
import app.policy.PolicyDefaults
import app.policy.PolicyRules
import app.policy.PolicySource
import app.policy.PolicyStore
import app.settings.SettingsSource
import app.state.EmptyStateHolder
import app.variant.BuildInfo
import app.webview.AppContextProvider
import com.vpnapp.globalconfig.build.AppEnvironment
import com.vpnapp.globalconfig.build.FlavorBuildType
import storage.ContextProvider
import ui.update.UpdateChecker
import config.AppUpdateConfig
import app.config.continuation.FeedbackPopupInteractor
import app.config.continuation.FeedbackReasonInteractor
import app.config7.ServiceHolder
import app.feedback.FeedbackViewModel
import app.startup.ApplicationHolder
import app.connection.ConnectionComponent
import app.data.HomeViewModel
import app.effects.EffectDispatcher
import app.server.ServerRepository
import app.signing.PayloadSigner
import app.storage.DatabaseProvider
import app.util.ContextHolder
import app.vpn3.ProxyManager
import app.vpn3.VpnInteractor
import crypto.CryptoUtils
import nodeconfig.NodeConfigFetcher
import analytics.AnalyticsTracker
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdvertisementRepository
import app.ads2.AdController
import app.ads2.ConsentHolder
import app.advert.metrics.AdNetwork
import app.repository.StatsRepository
import belnolin.FlowRepository
import config.AdConfig
import org.koin.core.qualifier.named
import vpn.ConnectionRepository

/**
 * The Koin definitions of the classes in the build. The tree's own modules (AppServices,
 * RegistryHolder, PreferencesConfig, AppRegistry) fill themselves from merged lambdas that cannot
 * compile yet (DispatchFunction, the missing WiringFunction); their types join as those do.
 */
val builtModules = module {
    // WiringFunction 14 built the app database; the migration is the one the tree defines.
    single {
        Room.databaseBuilder(androidContext(), VpnDatabase::class.java, VpnDatabase.NAME)
            .addMigrations(NodePoolMigration.MIGRATION_1_2)
            .build()
    }
    single { Room.databaseBuilder(androidContext(), VpnLibraryDatabase::class.java, VpnLibraryDatabase.NAME).build() }
    single { ApiClient(BaseUrls.prodBaseUrl()) }
    factory { ConfigRepository(get()) }
    factory { PopupRepository(get()) }
    factory { GeolocationDataSource(get()) }
    factory { GlobalConfigRepository(get(), get<VpnLibraryDatabase>().vpnGlobalConfigDao()) }
    viewModel { SplashViewModel(get<GlobalConfigRepository>(), get()) }
    // Policy: the choice is kept in the app's preferences, where the splash reads it.
    single {
        data.policy.PolicyFeatureApi(data.policy.PolicyFeatureApi.Storage(data.policy.PolicyFeatureApi.PreferencesSource(
            data.policy.PolicyFeatureApi.Preferences(get<ContextProvider>().sharedPreferences))))
    }
    viewModel { ui.policy.PolicyFeatureHandler(get()) }
    // ComposableLambdaDispatcher 7: the route's arguments come in its SavedStateHandle.
    viewModel { WebViewModel(get()) }
    // This build is the production Play Market one; AppConfig's other sources hold nothing.
    single { BuildInfo(AppEnvironment.PROD, FlavorBuildType.PLAY_MARKET) }
    single { EmptyStateHolder() }
    single {
        AppConfig(get(), SettingsSource(), AdvertSettings(), OptionsSource(), DefaultsSource(), LimitsSource(),
            FlagSource(), FlagStore(), FlagDefaults(), PolicySource(), PolicyStore(), PolicyDefaults(), PolicyRules(), get())
    }
    single { ContextProvider(androidContext()) }
    single { AppContextProvider(androidContext()) }
    single { AppUpdateChecker(get<VpnDatabase>().statsDao(), get(), get(), get(), get()) }
    single { UpdateChecker(get()) }
    single { AppUpdateConfig(get()) }
    single { app.update2.AppUpdateChecker(get()) }
    // ComposableLambdaDispatcher 6, 4, 2 and 1: the rate screen's questionnaire.
    single { ApplicationHolder(get(), androidApplication()) }
    single { ServiceHolder(get(), get()) }
    single { FeedbackReasonInteractor(get(), get(), get()) }
    viewModel { FeedbackViewModel(get(), get()) }
    // The VPN core: the node config is fetched with the app's signature key and the stored global config.
    single {
        NodeConfigFetcher(androidContext(), get(), CryptoUtils(), get<GlobalConfigRepository>(), PayloadSigner(get<AppConfig>().signatureKey))
    }
    single { ServerRepository(get(), get<VpnLibraryDatabase>().configDao()) }
    // The node config with the stored-config rules of the VPN library (retry, ready config, Shadowsocks links).
    single { app.vpn4.ConnectionConfigRepository(get(), get<VpnLibraryDatabase>().configDao(), logging.ConnectionLogger()) }
    single {
        VpnInteractor(ProxyManager(androidContext(), ConnectionComponent()), get(), EffectDispatcher(DatabaseProvider(get())),
            get<GlobalConfigRepository>(), ContextHolder(androidContext()))
    }
    // The backend's popup on home (a new controller each time: it shows at most once per instance).
    factory { popup.PopupController(get(), popup.PopupConfig(servers.ServerMapper(get(), get()), get())) }
    // The rate prompt's gate; home asks it.
    single { app.config.continuation.FeedbackPopupInteractor(get(), get(), get(), get<VpnLibraryDatabase>().statsDao()) }
    // The server list and the picked server (home's picker).
    single { app.location.LocationProvider(get<VpnDatabase>().serverRepository(), get<VpnDatabase>().selectedServerRepository(), app.appconfig.AppConfig()) }
    viewModel { HomeViewModel(get(), get<VpnDatabase>().selectedServerRepository(), get(), get(), app.data.LinkOpener(androidContext()), ContextHolder(androidContext()), get()) }
    viewModel { app.faq.FaqViewModel(get()) }
    viewModel { app.about.AboutViewModel(androidContext()) }
    // The settings (ClientConfigLambda 2): the choices in the app's database, the protocol in the VPN library's.
    factory { get<VpnDatabase>().settingsDao() }
    factory { emit.flow.MessageDispatcher(get()) }
    factory { app.settings.SettingsRepository(get(), get(), get<VpnLibraryDatabase>().protocolDao()) }
    viewModel { settings.ConnectionRepository(settings.SettingsInteractor(get()), EffectDispatcher(DatabaseProvider(get()))) }
    // The menu: ComposableLambdaDispatcher 5 (its rate and saved-data store, over the feedback gate) and 24.
    single {
        permission.PermissionRepository(get(), FeedbackPopupInteractor(get(), get(), get(), get<VpnLibraryDatabase>().statsDao()))
    }
    single { network.NetworkMonitor() }
    factory { serverlist.ServerListRepository(get<VpnDatabase>()) }
    viewModel { menu.MenuViewModel(get(), get(), get(), get()) }
    // ads: the two networks' sources (told apart by their network key), the activity the tracker
    // holds now (ModuleDefinitions 16), the connection state, the stats' connection count and the
    // repository (DispatchFunction's singleton).
    single { analytics.AnalyticsTracker(get(), geolocation.GeolocationLocalDataSource(get(), get<VpnDatabase>().geolocationDao())) }
    single { ConsentHolder(androidApplication()) }
    single(named(AdNetwork.Google.key)) { AdController((androidApplication() as VpnApplication).activityTracker, androidContext(), get(), AdConfig()) }
    single(named(AdNetwork.Yandex.key)) { AdController((androidApplication() as VpnApplication).activityTracker, androidContext(), AdConfig()) }
    factory { (androidApplication() as VpnApplication).activityTracker.getCurrentActivity() as AppCompatActivity }
    single { FlowRepository(get()) }
    single { ConnectionRepository(get()) }
    single<StatsRepository> { get<VpnLibraryDatabase>().statsDao() }
    single {
        AdvertisementRepository(get(), get(named(AdNetwork.Yandex.key)), get(named(AdNetwork.Google.key)), get(), get(),
            get<VpnDatabase>().serverRepository(), get(), get<AnalyticsTracker>(), get())
    }
}
