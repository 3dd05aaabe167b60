package app.menu

import free.vpn.proxy.astro.R

/** The menu's home entry; its click goes back to home (MenuActionLambda 3). */
data object HomeMenuItem : MenuItem(
    icon = R.drawable.ic_home,
    title = R.string.menu_item_home
)
