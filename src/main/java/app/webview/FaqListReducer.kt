/*
 * Replaces the FAQ screen state's list with a fixed set of question and answer string resources,
 * kept in this order. The build type in the view model's app config chooses only the answer of the
 * last item, about cancelling a subscription. Everything else in the state is copied unchanged.
 */
package app.webview

import app.faq.FaqItem
import app.faq.FaqState
import app.faq.FaqViewModel
import com.vpnapp.globalconfig.build.FlavorBuildType
import free.vpn.proxy.astro.R
import kotlinx.collections.immutable.toImmutableList

/**
 * The FAQ list as the screen's state (DispatchingFunction's kind 22, moved here): [target] is the
 * FAQ view model, the argument the state.
 */
class FaqListReducer(val target: FaqViewModel) : (FaqState) -> FaqState {
    /**
     * The when covers every FlavorBuildType, so a new store type will not compile until it gets
     * its own cancellation text.
     */
    override fun invoke(value: FaqState): FaqState =
            when (target.appConfig.environment.buildType) {
                FlavorBuildType.FREE_APK -> R.string.faq_cancel_subscription_text
                // For example, a PLAY_MARKET build makes faq_cancel_subscription_text_playmarket
                // the final answer.
                FlavorBuildType.PLAY_MARKET -> R.string.faq_cancel_subscription_text_playmarket
                FlavorBuildType.AMAZON -> R.string.faq_cancel_subscription_text_amazon
                FlavorBuildType.HUAWEI -> R.string.faq_cancel_subscription_text_huawei
            }.let { res ->
                value.copy(
                    faq = ArrayList<FaqItem>().apply {
                        // Each FaqItem pairs a question resource with its answer resource.
                        add(FaqItem(R.string.faq_why_need, R.string.faq_why_need_text))
                        add(FaqItem(R.string.faq_is_it_free, R.string.faq_is_it_free_text))
                        add(FaqItem(R.string.faq_how_use, R.string.faq_how_use_text))
                        add(FaqItem(R.string.faq_my_password, R.string.faq_my_password_text))
                        add(FaqItem(R.string.faq_premium_not_appear, R.string.faq_premium_not_appear_text))
                        add(FaqItem(R.string.faq_how_many_devices, R.string.faq_how_many_devices_text))
                        add(FaqItem(R.string.faq_why_speed_drop, R.string.faq_why_speed_drop_text))
                        add(FaqItem(R.string.faq_do_you_follow, R.string.faq_do_you_follow_text))
                        add(FaqItem(R.string.faq_how_use_app, R.string.faq_how_use_app_text))
                        add(FaqItem(R.string.faq_not_connecting, R.string.faq_not_connecting_text))
                        // Only this item's answer varies: it is the resource chosen above.
                        add(FaqItem(R.string.faq_cancel_subscription, res))
                    }.toImmutableList()
                )
            }
}
