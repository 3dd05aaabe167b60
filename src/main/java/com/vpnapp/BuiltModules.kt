package com.vpnapp

import androidx.room.Room
import app.db.migration.NodePoolMigration
import app.network.ConfigRepository
import app.popups.PopupRepository
import com.renleno.persistent.VpnLibraryDatabase
import com.vpnapp.globalconfig.url.BaseUrls
import com.vpnapp.persistent.VpnDatabase
import geolocation.GeolocationDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import pipeline.state.ApiClient
import splash.SplashViewModel
import app.webview.WebViewModel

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
    viewModel { SplashViewModel() }
    // ComposableLambdaDispatcher 7: the route's arguments come in its SavedStateHandle.
    viewModel { WebViewModel(get()) }
}
