/*
 * Holds the menu screen's values: three bottom-sheet visibility flags, the version text and
 * premium and subscription display fields.
 */
package menu

data class MenuState(
    val rateAppSheetVisibility: Boolean,
    val logoutSheetVisibility: Boolean,
    val version: String,
    val isPremium: Boolean,
    val hasSubscription: Boolean,
    val showManageButton: Boolean,
    val premiumSuffix: String,
    val premiumBenefitsSheetVisibility: Boolean
)
