package app.faq

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The FAQ screen's state: the questions in the order they are shown. */
data class FaqState(val faq: ImmutableList<FaqItem> = persistentListOf())
