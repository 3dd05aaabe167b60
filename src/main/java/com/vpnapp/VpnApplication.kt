package com.vpnapp

import android.app.Application
import app.activitytracker.ActivityProviderHolder
import app.activitytracker.ActivityTracker
import app.prefs.PreferencesConfig
import app.registry.AppRegistry
import app.registry2.RegistryHolder
import app.wiring.AppServices
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class VpnApplication : Application() {
    private val tracker = ActivityTracker()

    val activityTracker: ActivityProviderHolder get() = tracker

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(tracker)
        startKoin {
            androidContext(this@VpnApplication)
            modules(AppServices.services, RegistryHolder.services, PreferencesConfig.config, AppRegistry.module, builtModules)
        }
    }
}
