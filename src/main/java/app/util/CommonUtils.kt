package app.util

/** The base of the toolbar title items (app.uikit WithTitle, WithTitleRes, WithLogo): their test id. */
abstract class CommonUtils {
    abstract val label: String
}
