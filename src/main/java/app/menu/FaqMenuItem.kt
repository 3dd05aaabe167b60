/*
 * Menu entry for the FAQ screen, shown with the support title string.
 */
package app.menu

import free.vpn.proxy.astro.R

class FaqMenuItem : MenuItem(
  icon = R.drawable.ic_book_open,
  title = R.string.menu_item_support
) {
  val route: String = "faq_screen_route"

  /**
   * The route is constant, so any two instances are equal and hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FaqMenuItem) return false
    return route == other.route
  }

  override fun hashCode(): Int = route.hashCode()

  override fun toString(): String = "Faq(route=$route)"
}
