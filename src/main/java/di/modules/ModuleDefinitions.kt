/*
 * Supplies the bodies of Koin dependency definitions, one per kind number. Each call takes the
 * definition scope as first and, for some kinds, a parameter value as second. The chosen branch
 * resolves its dependencies from that scope with get and returns a newly built object, so any
 * sharing depends on how the scope resolves each type. Several kinds form chains: a list data
 * source feeds a repository, which feeds a view model. Likewise, ad config and loaders feed an ad
 * manager, which feeds an interactor and then a presenter.
 */
package di.modules

import analytics.EventTracker
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import app.ads.config.AdsConfig
import app.ads.domain.AdsInteractor
import app.ads.loader.BannerAdLoader
import app.advert.metrics.AdNetwork
import app.ads.nativead.NativeAdLoader
import app.ads.params.NativeAdParamsProvider
import app.ads.presentation.AdsPresenter
import app.ads.storage.AdStorage
import app.ads.tracking.AdEventLogger
import com.vpnapp.persistent.VpnDatabase
import consent.ConsentManager
import core.activity.ActivityProviderCallbacks
import core.app.AppStateHolder
import core.config.AppSettings
import core.json.JsonConverter
import core.logging.FileLogger
import core.network.NetworkMonitor
import core.session.SessionManager
import core.system.SystemInfoProvider
import core.system.SystemServices
import data.contact.ContactRepository
import data.contact.source.ContactDataSource
import data.list.ListDataSource
import data.local.LocalRepository
import data.prefs.PreferencesRepository
import data.prefs.PreferencesStorage
import data.remote.ApiClient
import data.storage.DatabaseQueries
import data.storage.DatabaseUpdates
import domain.contact.ContactUseCase
import domain.list.ListRepository
import domain.prefs.PreferencesManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import remoteconfig.RemoteConfig
import ui.contact.ContactViewModel
import ui.list.ListItem
import ui.list.ListViewModel
import vpn.VpnManager
import vpn.connection.ConnectionController
import vpn.connection.ConnectionStateStore
import vpn.service.ServiceConnector
import java.io.File

// Definition bodies, chosen by kind; most build an instance from the given Koin scope.
// Kinds 16 and 19-22 (the ad sources and the current activity) are in AdModuleDefinitions.
class ModuleDefinitions(private val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Returns Any?, so callers must cast the result. Branches that read first as Scope throw
     * ClassCastException when given anything else.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kinds 0, 26 and 27 all wrap the same resolved database type, each in a new
                // wrapper object.
                val scope = first as Scope
                val database = scope.get<VpnDatabase>()
                LocalRepository(database)
            }

            1 -> {
                val scope = first as Scope
                val settings = scope.get<AppSettings>()
                val json = scope.get<JsonConverter>()
                ApiClient(settings, json)
            }

            2 -> {
                val scope = first as Scope
                val dataSource = scope.get<ListDataSource>()
                ListRepository(dataSource)
            }

            3 -> {
                val scope = first as Scope
                val repository = scope.get<ListRepository>()
                val eventTracker = scope.get<EventTracker>()
                ListViewModel(repository, eventTracker)
            }

            4 -> {
                val scope = first as Scope
                val adManager = scope.get<AdManager>()
                AdsInteractor(adManager)
            }

            5 -> {
                val scope = first as Scope
                val adsConfig = scope.get<AdsConfig>()
                // The two banner loaders have the same type and are told apart only by the
                // qualifier built from each network's key. Both qualified definitions must exist,
                // or get fails.
                val yandexLoader = scope.get<BannerAdLoader>(named(AdNetwork.Yandex.key))
                val googleLoader = scope.get<BannerAdLoader>(named(AdNetwork.Google.key))
                val adStorage = scope.get<AdStorage>()
                val sessionManager = scope.get<SessionManager>()
                val activity = scope.get<AppCompatActivity>()
                val settings = scope.get<AppSettings>()
                val eventTracker = scope.get<EventTracker>()
                val consentManager = scope.get<ConsentManager>()
                // The activity is resolved from the scope, so this kind only succeeds where an
                // AppCompatActivity can be resolved. The constructor takes it first, unlike the
                // lookup order.
                AdManager(
                    activity,
                    yandexLoader,
                    googleLoader,
                    adsConfig,
                    adStorage,
                    sessionManager,
                    settings,
                    eventTracker,
                    consentManager
                )
            }

            6 -> {
                val scope = first as Scope
                val interactor = scope.get<AdsInteractor>()
                AdsPresenter(interactor)
            }

            7 -> {
                // Ignores first; second must be a ListItem, and only its id is returned.
                val item = second as ListItem
                item.id
            }

            8 -> {
                // Kinds 8 and 9 read first as a class reference and second as a list, and the !!
                // throws NullPointerException if that lookup returns null. They differ in the last
                // argument to nl.i_2 (0 versus 1). Kind 9 also passes a non-null result through
                // a.a_2.i and otherwise returns null.
                val clazz = first as qk.c<Any>
                val types = second as List<*>
                val serializers = gn.k_2.w(ul.a_2.a, types, true)!!
                gn.k_2.n(clazz, serializers, nl.i_2(types, 0))
            }

            9 -> {
                val clazz = first as qk.c<Any>
                val types = second as List<*>
                val serializers = gn.k_2.w(ul.a_2.a, types, true)!!
                val serializer = gn.k_2.n(clazz, serializers, nl.i_2(types, 1))
                if (serializer != null) a.a_2.i(serializer) else null
            }

            10 -> {
                val scope = first as Scope
                val eventTracker = scope.get<EventTracker>()
                val remoteConfig = scope.get<RemoteConfig>()
                AdEventLogger(eventTracker, remoteConfig)
            }

            11 -> {
                val scope = first as Scope
                val paramsProvider = scope.get<NativeAdParamsProvider>()
                NativeAdLoader(paramsProvider)
            }

            12 -> {
                val scope = first as Scope
                val useCase = scope.get<ContactUseCase>()
                val settings = scope.get<AppSettings>()
                val eventTracker = scope.get<EventTracker>()
                // Arguments go in as tracker then settings, the reverse of the lookup order, to
                // match the constructor.
                ContactViewModel(useCase, eventTracker, settings)
            }

            13 -> {
                val scope = first as Scope
                val repository = scope.get<ContactRepository>()
                ContactUseCase(repository)
            }

            14 -> {
                val scope = first as Scope
                val dataSource = scope.get<ContactDataSource>()
                ContactRepository(dataSource)
            }

            15 -> {
                val scope = first as Scope
                val systemInfo = scope.get<SystemInfoProvider>()
                ContactDataSource(systemInfo)
            }

            17 -> {
                // Needs neither argument; a new holder is built on each call.
                AppStateHolder()
            }

            18 -> {
                val scope = first as Scope
                val application = scope.androidContext().applicationContext as Application
                val callbacks = ActivityProviderCallbacks()
                // Each call registers another callbacks object on the application, and nothing
                // here unregisters it. The registered object is the one returned.
                application.registerActivityLifecycleCallbacks(callbacks)
                Log.d("ACTIVITY_PROVIDER", "🟡 Registered ActivityLifecycleCallbacks")
                callbacks
            }

            23 -> {
                val scope = first as Scope
                val context: Context = scope.get<Application>()
                // The logger is built without arguments, so the path below only picks the file to
                // delete.
                val logger = FileLogger()
                // An existing log file is removed whenever a logger is created.
                val file = File(context.getExternalFilesDir(null), "demo_app_log.txt")
                if (file.exists()) {
                    // The boolean from delete is ignored, so a failed delete leaves the old file
                    // and the logger is still returned.
                    file.delete()
                }
                logger
            }

            24 -> {
                val scope = first as Scope
                val storage = scope.get<PreferencesStorage>()
                PreferencesRepository(storage)
            }

            25 -> {
                val scope = first as Scope
                val repository = scope.get<PreferencesRepository>()
                PreferencesManager(repository)
            }

            26 -> {
                val scope = first as Scope
                val database = scope.get<VpnDatabase>()
                DatabaseQueries(database)
            }

            27 -> {
                val scope = first as Scope
                val database = scope.get<VpnDatabase>()
                DatabaseUpdates(database)
            }

            28 -> {
                val scope = first as Scope
                val stateStore = scope.get<ConnectionStateStore>()
                val controller = scope.get<ConnectionController>()
                val serviceConnector = scope.get<ServiceConnector>()
                val context = scope.get<Context>()
                val networkMonitor = scope.get<NetworkMonitor>()
                val settings = scope.get<AppSettings>()
                // Six dependencies are resolved before the manager is built, and any missing one
                // fails the whole definition.
                VpnManager(stateStore, controller, serviceConnector, context, networkMonitor, settings)
            }

            else -> {
                // Any unmatched kind lands here and builds a service connector. This includes 16,
                // 19 to 22 and any number outside 0 to 28.
                val scope = first as Scope
                val systemServices = scope.get<SystemServices>()
                ServiceConnector(systemServices)
            }
        }
    }
}
