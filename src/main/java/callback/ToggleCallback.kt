package callback

import android.view.ViewGroup
import app.data.LoadBanner
import app.data.ScreenEvent

/**
 * The banner slot's load request (kind 1): the container and its width and height go to the
 * handler as [LoadBanner].
 */
class ToggleCallback(
    val handler: (ScreenEvent) -> Unit,
    val kind: Int,
) : (ViewGroup, Int, Int) -> Unit {
    override fun invoke(viewGroup: ViewGroup, width: Int, height: Int) {
        handler(LoadBanner(viewGroup, width, height))
    }
}
