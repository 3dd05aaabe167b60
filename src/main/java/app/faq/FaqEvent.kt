package app.faq

/** Events of the FAQ screen. */
sealed class FaqEvent

/** The toolbar's back icon was pressed. */
data object FaqBackClicked : FaqEvent()
