package app.menu

/**
 * An entry of the menu list: its icon and title resources. The menu screen shows [items] in
 * order; a click on one sends its event (MenuActionLambda 3).
 */
sealed class MenuItem(icon: Int, title: Int) {
    val iconRes: Int = icon
    val titleRes: Int = title

    companion object {
        val items: List<MenuItem> by lazy { listOf(FaqMenuItem(), SettingsMenuItem(), AboutMenuItem(), LogoutMenuItem) }
    }
}
