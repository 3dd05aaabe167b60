package app.data

/**
 * Base of the home screen's events, which the screen hands to [HomeViewModel.handleEvent].
 */
abstract class ScreenEvent

typealias HomeIntent = ScreenEvent
