package app.continuation

import android.content.pm.PackageManager
import app.config.environment.AppConfig
import app.storage.StatsDao
import app.update.VersionCheckResult
import app.version.LastKnownVersionRecord
import app.network.ConfigRepository
import app.ui.MainScreenContent
import app.uri.ContextProvider
import app.webview.AppContextProvider
import com.vpnapp.globalconfig.build.FlavorBuildType

/**
 * Decides whether a newer version is available and returns that result together with the store URL
 * to open.
 */
class AppUpdateChecker(
	val versionStore: StatsDao,
	val contextProvider: AppContextProvider,
	val remoteConfig: AppConfig,
	val configFetcher: ConfigRepository,
	val prefs: ContextProvider
) {
	
	suspend fun checkForUpdate(fromCache: Boolean): Pair<VersionCheckResult, String?> {
		val buildType = remoteConfig.environment.buildType
		val previousRequestTime = prefs.sharedPreferences.getLong(PREFERENCES_KEY_PREVIOUS_REQUEST_TIME, 0L)
		val versionCurrent = readVersionName()
		val currentTime = System.currentTimeMillis()
		// The cache is used only when the caller allows it and less than timeoutMillis has passed
		// since the last remote fetch. The stored time defaults to 0, so the first call always
		// goes remote. E.g. with a timeout of 3600000, a fetch 1000000 ms ago is served locally.
		return if (fromCache && (currentTime - previousRequestTime) < remoteConfig.timeoutMillis) {
			val local = versionStore.getStats()
			val versionAvailable = local?.availableNewVersion
			val urlApp = local?.availableNewUrl
			com.bumptech.glide.d.j("App Version AVAILABLE (local) = $versionAvailable")
			com.bumptech.glide.d.j("App Version CURRENT (local) = $versionCurrent")
			com.bumptech.glide.d.j("App Version URL (local) = $urlApp")
			val hasUpdate = MainScreenContent.compareVersions(versionAvailable, versionCurrent)
			Pair(first = hasUpdate, second = urlApp)
		} else {
			val config = configFetcher.loadConfig()
			val source = when (buildType) {
				FlavorBuildType.PLAY_MARKET -> config?.playMarket
				FlavorBuildType.AMAZON -> config?.amazon
				FlavorBuildType.HUAWEI -> config?.huawei
				FlavorBuildType.FREE_APK -> config?.cdn
			}
			
			var source2 = source?.url
			
			// A missing or blank remote URL falls back to a fixed store link for that build type.
			// CDN keeps the remote URL as is, even when it is null.
			when (buildType) {
				FlavorBuildType.PLAY_MARKET -> {
					source2 = source2?.takeIf { it.isNotBlank() }
						?: "https://play.google.com/store/apps/details?id=APP_PACKAGE_ID"
				}
				
				FlavorBuildType.AMAZON -> {
					source2 = source2?.takeIf { it.isNotBlank() }
						?: "amzn://apps/android?asin=AMAZON_ASIN"
				}
				
				FlavorBuildType.HUAWEI -> {
					source2 = source2?.takeIf { it.isNotBlank() }
						?: "https://appgallery.huawei.com/app/APPGALLERY_APP_ID"
				}
				
				FlavorBuildType.FREE_APK -> {
					// Остаётся без изменений — используется как есть, даже если null
				}
			}
			
			com.bumptech.glide.d.j("App Version URL (remote) = $source2")
			com.bumptech.glide.d.j("App Version buildType (remote) = $buildType")
			com.bumptech.glide.d.j("App Version AVAILABLE (remote) = ${source?.version}")
			com.bumptech.glide.d.j("App Version CURRENT (remote) = $versionCurrent")
			// The fixed id 1 keeps a single record that is overwritten each time. versionForFeedback
			// is copied from the stored record so that saving the new version keeps it.
			versionStore.saveStats(
				LastKnownVersionRecord(
					id = 1,
					versionForFeedback = versionStore.getStats()?.versionForFeedback,
					availableNewVersion = source?.version,
					availableNewUrl = source2
				)
			)
			// The time is written only after the record is saved. If loadConfig throws, the time
			// stays old and the next call fetches again. A null config is still saved and timed,
			// so cached calls within the timeout compare against a null version.
			prefs.putLong(currentTime, PREFERENCES_KEY_PREVIOUS_REQUEST_TIME)
			val hasUpdate = MainScreenContent.compareVersions(source?.version, versionCurrent)
			Pair(first = hasUpdate, second = source2)
		}
	}
	
	/**
	 * Strips the build-variant suffixes, e.g. "2.3.1_debug_dev" becomes "2.3.1". Returns null when
	 * the package is not found.
	 */
	fun readVersionName(): String? {
		try {
			val context = contextProvider.context
			return context.packageManager.getPackageInfo(context.packageName, 0).versionName
				?.replace("_debug_dev", "")
				?.replace("_debug_prod", "")
				?.replace("_release_dev", "")
		} catch (e: PackageManager.NameNotFoundException) {
		}
		return null
	}
	
	companion object {
		private const val PREFERENCES_KEY_PREVIOUS_REQUEST_TIME =
			"AppUpdateRepositoryImpl.PREFERENCES_KEY_PREVIOUS_REQUEST_TIME"
	}
}
