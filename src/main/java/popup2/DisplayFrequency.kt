package popup2

/** How often a popup is shown. */
enum class DisplayFrequency { ONCE, MANY }
