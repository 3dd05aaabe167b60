package com.vpnapp

import androidx.room.Room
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
import app.config.environment.AppConfig
import app.connection.ConnectionComponent
import app.data.HomeViewModel
import app.effects.EffectDispatcher
import app.server.ServerRepository
import app.signing.PayloadSigner
import app.storage.DatabaseProvider
import app.util.ContextHolder
import app.vpn3.ProxyManager
import app.vpn3.VpnInteractor
import app.vpn5.ConnectionStatusTracker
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
import di.modules.AdModuleDefinitions
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.qualifier.named
import vpn.ConnectionRepository

/**
 * The Koin definitions of built classes that the tree's own modules (AppServices, RegistryHolder,
 * PreferencesConfig, AppRegistry, filled by DispatchFunction and the definition bodies it names)
 * do not define.
 */
val builtModules = module {
    single { Room.databaseBuilder(androidContext(), VpnLibraryDatabase::class.java, VpnLibraryDatabase.NAME).build() }
    single { ApiClient(BaseUrls.prodBaseUrl()) }
    factory { PopupRepository(get()) }
    factory { GeolocationDataSource(get()) }
    factory { GlobalConfigRepository(get(), get<VpnLibraryDatabase>().vpnGlobalConfigDao()) }
    viewModel { SplashViewModel(get<GlobalConfigRepository>(), get(), geolocation.GeolocationInteractor(get()), get(), get(), get(), lazy { get<AdvertisementRepository>() }) }
    single { app.update2.AppUpdateChecker(get()) }
    // The VPN core: the node config is fetched with the app's signature key and the stored global config.
    single {
        NodeConfigFetcher(androidContext(), get(), CryptoUtils(), get<GlobalConfigRepository>(), PayloadSigner(get<AppConfig>().signatureKey))
    }
    single { ServerRepository(get(), get<VpnLibraryDatabase>().configDao()) }
    // The node config with the stored-config rules of the VPN library (retry, ready config, Shadowsocks links).
    single { app.vpn4.ConnectionConfigRepository(get(), get<VpnLibraryDatabase>().configDao(), logging.ConnectionLogger()) }
    // The VPN library's tracker takes each status the core publishes: it keeps the last one and, as a connection ends,
    // counts it and keeps the longest (the stats the rate gate and the interstitial read).
    single {
        VpnInteractor(ProxyManager(androidContext(), ConnectionComponent()), get(), EffectDispatcher(DatabaseProvider(get())),
            get<GlobalConfigRepository>(), ContextHolder(androidContext())).apply {
            val tracker = ConnectionStatusTracker(get<VpnLibraryDatabase>().statusStore(), get())
            statusFlow.onEach(tracker::updateStatus).launchIn(scope)
        }
    }
    // The backend's popup on home (a new controller each time: it shows at most once per instance).
    factory { popup.PopupController(get(), popup.PopupConfig(servers.ServerMapper(get(), get()), get())) }
    viewModel { HomeViewModel(get(), get<VpnDatabase>().selectedServerRepository(), get(), get(), app.data.LinkOpener(androidContext()), ContextHolder(androidContext()), get()) }
    viewModel { app.faq.FaqViewModel(get()) }
    viewModel { app.about.AboutViewModel(androidContext()) }
    // The menu's screen-view log (MenuViewModel, ComposableLambdaDispatcher 24).
    single { network.NetworkMonitor() }
    // ads: the two networks' sources (told apart by their network key; AdModuleDefinitions 19-22 over
    // the app's activity tracker), the activity the tracker holds now (16), the connection state,
    // the stats' connection count and the repository (DispatchFunction's singleton).
    single { analytics.AnalyticsTracker(get(), geolocation.GeolocationLocalDataSource(get(), get<VpnDatabase>().geolocationDao())) }
    single { (androidApplication() as VpnApplication).activityTracker }
    single { AdModuleDefinitions(19)(this, it) as AdConfig }
    single { AdModuleDefinitions(20)(this, it) as ConsentHolder }
    single(named(AdNetwork.Google.key)) { AdModuleDefinitions(21)(this, it) as AdController }
    single(named(AdNetwork.Yandex.key)) { AdModuleDefinitions(22)(this, it) as AdController }
    factory { AdModuleDefinitions(16)(this, it) as AppCompatActivity }
    single { FlowRepository(get()) }
    single { ConnectionRepository(get()) }
    single<StatsRepository> { get<VpnLibraryDatabase>().statsDao() }
    single {
        AdvertisementRepository(get(), get(named(AdNetwork.Yandex.key)), get(named(AdNetwork.Google.key)), get(), get(),
            get<VpnDatabase>().serverRepository(), get(), get<AnalyticsTracker>(), get())
    }
    // The billing stand-in (unpaid) and the RU variant's ad view model (ComposableLambdaDispatcher 17).
    single { app.billing.BillingRepository() }
    viewModel { app.ui.ComposableLambdaDispatcher(17)(this, it) as app.navigation.AdvertViewModel }
}
