/*
 * Menu entry for the about screen with a fixed icon and title.
 */
package app.menu

import free.vpn.proxy.astro.R

class AboutMenuItem : MenuItem(
  icon = R.drawable.ic_info,
  title = R.string.menu_item_about
) {
  val route: String = "about_screen_route"

  /**
   * The route is constant, so any two instances are equal and hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AboutMenuItem) return false
    return route == other.route
  }

  override fun hashCode(): Int = route.hashCode()

  override fun toString(): String = "About(route=$route)"
}
