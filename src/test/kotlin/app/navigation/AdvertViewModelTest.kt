/*
 * Checks when AdvertViewModel loads ads by reading its log lines under the "AdvertService" tag.
 * Koin's global context is read right after the activity is set up, and tearDown stops Koin. A
 * view model built by Koin for this build must log nothing. A second view model is built with an
 * ASTRO_RU BuildInfo and a BillingRepository the test owns. The test drives it by writing the
 * billing flow and the interactor's status flow, and polls the log with until after each step.
 */
package app.navigation

import app.data.until
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelStore
import app.billing.BillingRepository
import app.config.environment.AppConfig
import app.connection.ConnectedEvent
import app.connection.DisconnectedEvent
import app.connection.Protocol
import app.variant.BuildInfo
import app.vpn3.VpnInteractor
import com.vpnapp.globalconfig.build.AppEnvironment
import com.vpnapp.globalconfig.build.AppVariation
import com.vpnapp.globalconfig.build.FlavorBuildType
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The RU variant's ad loading: while disconnected and not premium, over the ads stand-ins (no fill). */
@RunWith(RobolectricTestRunner::class)
class AdvertViewModelTest {
    /**
     * The store holds both view models, so clearing it in tearDown runs each one's onCleared
     * before Koin is stopped.
     */
    private val store = ViewModelStore()

    @After
    fun tearDown() {
        store.clear()
        stopKoin()
    }

    /**
     * Log entries build up until ShadowLog.clear, so a check made after a clear sees only lines
     * logged since then.
     */
    private fun logged(text: String) = ShadowLog.getLogsForTag("AdvertService").any { text in it.msg }

    @Test
    fun adsLoadOnlyWhileDisconnectedAndNotPremium() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // AppCompatActivity refuses a theme that is not AppCompat at create, so the theme must be
        // set before setup.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        controller.setup()
        val koin = GlobalContext.get()
        // This build (not RU): the view model from Koin starts nothing.
        ShadowLog.clear()
        store.put("built", koin.get<AdvertViewModel>())
        assertFalse(logged("attached"))

        val ru = BuildInfo(AppEnvironment.PROD, FlavorBuildType.PLAY_MARKET, AppVariation.ASTRO_RU)
        // The RU build info comes first; the other fourteen arguments are resolved from Koin by
        // their types.
        val config = AppConfig(ru, koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
            koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        // This is a new BillingRepository rather than the one in Koin, so only the test sets its
        // premium flag, through connection.state.flow.
        val billing = BillingRepository()
        // Writing to this flow delivers connect and disconnect events to the view model.
        val status = koin.get<VpnInteractor>().statusFlow
        store.put("ru", AdvertViewModel(config, koin.get(), billing, koin.get()))
        // Disconnected and unpaid: the interstitial is loaded, and the stand-in answers no fill.
        assertTrue(until { logged("Load Failed") })

        // Setting true makes the user premium, and the log line shows both flags as the view model
        // now sees them.
        billing.connection.state.flow.value = true
        assertTrue(until { logged("isDisconnected=true, isPremium=true") })
        status.value = ConnectedEvent(1, System.currentTimeMillis(), Protocol.X_RAY)
        assertTrue(until { logged("isDisconnected=false, isPremium=true") })
        ShadowLog.clear()
        // Dropping premium while connected must not start a load, because being disconnected is
        // also required.
        billing.connection.state.flow.value = false
        assertTrue(until { logged("isDisconnected=false, isPremium=false") })
        assertFalse(logged("Load Failed"))
        // Disconnected again: another load.
        status.value = DisconnectedEvent(null)
        assertTrue(until { logged("Load Failed") })
    }
}
