package app.menu

import free.vpn.proxy.astro.R

/** The menu's logout entry; its click asks to confirm the logout (MenuActionLambda 3). */
data object LogoutMenuItem : MenuItem(
    icon = R.drawable.ic_logout,
    title = R.string.menu_item_logout
)
