/*
 * Checks the FAQ list that the Koin-built FaqViewModel holds at once after creation: eleven items,
 * opening with the why-need question and ending with the cancel-subscription answer in its
 * playmarket text variant. Koin is stopped after each test so the next can start it again.
 */
package app.faq

import free.vpn.proxy.astro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The FAQ view model as Koin builds it for the Play Market build. */
@RunWith(RobolectricTestRunner::class)
class FaqViewModelTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun theElevenQuestionsAreListedWithThePlayMarketCancelAnswer() {
        val faq = GlobalContext.get().get<FaqViewModel>().state.value.data.faq

        assertEquals(11, faq.size)
        assertEquals(FaqItem(R.string.faq_why_need, R.string.faq_why_need_text), faq.first())
        assertEquals(FaqItem(R.string.faq_cancel_subscription, R.string.faq_cancel_subscription_text_playmarket), faq.last())
    }
}
