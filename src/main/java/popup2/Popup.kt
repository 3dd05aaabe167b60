/*
 * Describes a popup by audience, display frequency, kind, country and two translations, and
 * matches decides whether it fits a request.
 */
package popup2

data class Popup(
    val id: String,
    val type: AudienceType,
    val displayType: DisplayFrequency,
    val popupType: PopupKind,
    val country: String,
    val ru: Translation,
    val en: Translation
) {
    /**
     * Whether this popup applies to the given arguments. A popup whose country is "DF"
     * matches every country.
     */
    fun matches(
        popupId: String,
        isNewUser: Boolean,
        popupType: PopupKind,
        country: String
    ): Boolean {
        // The requested kind picks the branch: DEFAULT checks audience, frequency and country,
        // while BLOCKER only checks that this popup is a blocker for the country.
        when (popupType) {
            PopupKind.DEFAULT -> {
                // Audience passes for ALL, for FREE when isNewUser is false, or for PREMIUM when
                // isNewUser is true. For example, PREMIUM with isNewUser false fails, and so does
                // any other audience.
                if (type != AudienceType.ALL) {
                    if (type != AudienceType.FREE || isNewUser) {
                        if (type != AudienceType.PREMIUM || !isNewUser) {
                            return false
                        }
                    }
                }
                // Frequency passes for MANY, or for ONCE when popupId differs from this id.
                if (displayType != DisplayFrequency.MANY) {
                    if (displayType != DisplayFrequency.ONCE || popupId == this.id) {
                        return false
                    }
                }
                if (this.popupType != PopupKind.DEFAULT) return false
                if (country == this.country || this.country == "DF") return true
            }

            PopupKind.BLOCKER -> {
                if (this.popupType == PopupKind.BLOCKER) {
                    if (country == this.country || this.country == "DF") {
                        return true
                    }
                }
            }
        }
        return false
    }
}
