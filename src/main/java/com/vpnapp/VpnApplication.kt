package com.vpnapp

import android.app.Application
import app.activitytracker.ActivityProviderHolder
import app.activitytracker.ActivityTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import splash.SplashViewModel

class VpnApplication : Application() {
    private val tracker = ActivityTracker()

    val activityTracker: ActivityProviderHolder get() = tracker

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(tracker)
        startKoin {
            androidContext(this@VpnApplication)
            // The view models of the routes whose screens are in the build.
            modules(module { viewModel { SplashViewModel() } })
        }
    }
}
