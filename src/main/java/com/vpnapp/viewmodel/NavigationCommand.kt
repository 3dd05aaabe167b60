package com.vpnapp.viewmodel

/**
 * A navigation step a view model asks for; the commands in app.navigation2 extend it and
 * navigation.NavigationCommandCollector applies them.
 */
abstract class NavigationCommand
