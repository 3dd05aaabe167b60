package app.about

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The about view model as Koin builds it: the installed package's version, as the manifest gives it. */
@RunWith(RobolectricTestRunner::class)
class AboutViewModelTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun aboutShowsTheAppsVersion() {
        assertEquals("2.4.0", GlobalContext.get().get<AboutViewModel>().state.value.data)
    }
}
