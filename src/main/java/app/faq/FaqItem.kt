package app.faq

/** One question of the FAQ list and its answer, both string resources. */
data class FaqItem(val title: Int, val text: Int)
