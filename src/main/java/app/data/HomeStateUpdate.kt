package app.data

/**
 * The home screen's sheet reducers [HomeSessionCoroutine] posts: 0 closes the rate prompt, 1 shows
 * the end-session sheet, 3 shows the rate prompt.
 */
internal class HomeStateUpdate(val kind: Int) : (VpnState) -> Any? {
    override fun invoke(p1: VpnState): Any? = when (kind) {
        0 -> p1.copy(rateAppSheetVisibility = false)
        1 -> p1.copy(endSessionSheetVisibility = true)
        else -> p1.copy(rateAppSheetVisibility = true)
    }
}
