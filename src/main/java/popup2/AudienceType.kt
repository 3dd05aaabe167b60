package popup2

/** Who a popup is for. */
enum class AudienceType { ALL, FREE, PREMIUM }
