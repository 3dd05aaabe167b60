package di.modules

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.activitytracker.ActivityProviderHolder
import app.ads2.AdController
import app.ads2.ConsentHolder
import app.config.environment.AppConfig
import com.vpnapp.VpnApplication
import config.AdConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * ModuleDefinitions' bodies of the ad sources, moved here unchanged but for the names of the
 * classes they build, which the tree has under other names: the banner loader is AdController,
 * the request factory ConsentHolder, the SDK initializer AdConfig, the activity provider
 * ActivityProviderHolder, the app settings AppConfig.
 */
class AdModuleDefinitions(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            16 -> {
                val scope = first as Scope
                // Returns null instead of throwing in four cases: the Application is not a
                // VpnApplication, there is no tracker, there is no current activity, or the
                // activity is not an AppCompatActivity.
                val application = scope.get<Application>() as? VpnApplication
                val activity = application?.activityTracker?.currentActivity
                activity as? AppCompatActivity
            }

            19 -> {
                val scope = first as Scope
                // The result is discarded. Creation only requires AppConfig to resolve, and it
                // throws if AppConfig is missing.
                scope.get<AppConfig>()
                AdConfig()
            }

            20 -> {
                val scope = first as Scope
                val application = scope.get<Application>()
                ConsentHolder(application)
            }

            21 -> {
                val scope = first as Scope
                val activityProvider = scope.get<ActivityProviderHolder>()
                val context = scope.androidContext()
                val requestFactory = scope.get<ConsentHolder>()
                val sdkInitializer = scope.get<AdConfig>()
                // Unlike kind 22, this loader also receives a ConsentHolder.
                AdController(activityProvider, context, requestFactory, sdkInitializer)
            }

            22 -> {
                val scope = first as Scope
                val activityProvider = scope.get<ActivityProviderHolder>()
                val context = scope.androidContext()
                val sdkInitializer = scope.get<AdConfig>()
                AdController(activityProvider, context, sdkInitializer)
            }

            else -> throw IllegalArgumentException("AdModuleDefinitions kind $kind")
        }
    }
}
