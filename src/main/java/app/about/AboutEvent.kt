package app.about

/** Events of the about screen. */
sealed class AboutEvent

/** Back pressed on the about screen (ScreenDispatcher 22-24 send it). */
data object AboutBack : AboutEvent()
