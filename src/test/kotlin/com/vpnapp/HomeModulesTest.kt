package com.vpnapp

import analytics.AnalyticsTracker
import app.data.AlertPopup
import app.data.AppUpdateState
import app.data.HomeViewModel
import app.data.backendData
import app.data.onWifi
import app.display.UpdateCheckAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import geolocation.Geolocation
import standin.backend.BackendStandIn
import java.io.File

/** The home view model as the app's Koin graph builds it: on opening, the backend stand-in's popup and update info. */
@RunWith(RobolectricTestRunner::class)
class HomeModulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = backendData(0)
    private val backend: BackendStandIn
    private val viewModel: HomeViewModel

    init {
        backend = BackendStandIn.start(0, data.toPath())
        // Installed a major version behind the store's 2.4.0.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.9.0"
        System.setProperty("vpnapp.backend.url", backend.baseUrl())
        // A plain popup for every country, and a caller the backend placed in Germany.
        File(data, "popups.json").writeText(
            """[{"popup_id":3,"type":0,"display_type":2,"popup_type":0,"country":"DF","translate":{""" +
                """"ru":{"title":"Новости","description":"Новые серверы"},"en":{"title":"News","description":"New servers","button_title":"Open","button_link":"https://example.org/news"}}}]"""
        )
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<AnalyticsTracker>().saveGeolocation(Geolocation("10.0.0.1", "DE", "Germany", false, "Berlin")) }
        viewModel = GlobalContext.get().get<HomeViewModel>()
        onWifi()
    }

    @After
    fun tearDown() {
        viewModel.stop()
        System.clearProperty("vpnapp.backend.url")
        backend.stop()
        data.deleteRecursively()
        stopKoin()
    }

    @Test
    fun backendsPopupIsShownOnOpening() {
        val end = System.currentTimeMillis() + 10000
        while (viewModel.state.value.data.popup == null && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(AlertPopup("News", "New servers", "Open", "https://example.org/news"), viewModel.state.value.data.popup)
    }

    @Test
    fun backendsNewMajorVersionShowsTheForcedUpdateSheet() {
        // The view model checks on opening; the check gives up after 2 s, so a slow first request is asked again here.
        for (attempt in 1..3) {
            if (viewModel.state.value.data.appUpdate != null) break
            runBlocking(Dispatchers.IO) { UpdateCheckAction(2, viewModel, false).invoke(this) }
        }
        assertEquals(AppUpdateState("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID", true), viewModel.state.value.data.appUpdate)
    }
}
