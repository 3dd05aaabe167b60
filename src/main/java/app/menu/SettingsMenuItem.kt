/*
 * Menu entry for the settings screen with a fixed icon and title.
 */
package app.menu

import free.vpn.proxy.astro.R

class SettingsMenuItem : MenuItem(
    icon = R.drawable.ic_menu_settings,
    title = R.string.menu_item_settings
) {
    val route: String = "settings_screen_route"

    /**
     * Equality, hash and text form depend only on the constant route, so all instances compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsMenuItem) return false
        return route == other.route
    }

    override fun hashCode(): Int = route.hashCode()

    override fun toString(): String = "Settings(route=$route)"
}
