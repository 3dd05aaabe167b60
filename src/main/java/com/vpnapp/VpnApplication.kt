/*
 * Sets up the process when it starts: the activity tracker is registered for lifecycle callbacks,
 * Koin is started with the app's modules, and the VPN library's protocol config is read from a raw
 * resource and stored on a worker thread.
 */
package com.vpnapp

import android.app.Application
import app.activitytracker.ActivityProviderHolder
import app.activitytracker.ActivityTracker
import app.prefs.PreferencesConfig
import app.registry.AppRegistry
import app.registry2.RegistryHolder
import app.wiring.AppServices
import app.config5.VpnConfigPersistent
import free.vpn.proxy.astro.R
import kotlinx.serialization.json.Json
import renleno.VpnLibraryRepository
import kotlin.concurrent.thread
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class VpnApplication : Application() {
    /**
     * One object fills both roles: it receives the lifecycle callbacks and is handed out as
     * activityTracker.
     */
    private val tracker = ActivityTracker()

    val activityTracker: ActivityProviderHolder get() = tracker

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(tracker)
        // Koin must be running before koin.get() below can resolve the library's dependency.
        val koin = startKoin {
            androidContext(this@VpnApplication)
            modules(AppServices.services, RegistryHolder.services, PreferencesConfig.config, AppRegistry.module, builtModules)
        }.koin
        // The VPN library's protocol order (res/raw/vpn_config.json), which the protocol fallback walks;
        // read and stored off the main thread, which Room refuses.
        val library = VpnLibraryRepository(koin.get())
        thread {
            val config = resources.openRawResource(R.raw.vpn_config).bufferedReader().use { it.readText() }
            // A file that does not match VpnConfigPersistent makes decodeFromString throw on this
            // worker thread, and nothing is stored.
            library.insertRecord(Json.decodeFromString(VpnConfigPersistent.serializer(), config))
        }
    }
}
