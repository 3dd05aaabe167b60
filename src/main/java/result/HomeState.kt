package result

import app.state.ScreenState

/**
 * The screen state that baseComposeScreen hands a screen (app.state.ScreenState: the data and the
 * phase it is in), under the name the screens use; vpnState and current() are its data.
 */
typealias HomeState<T> = ScreenState<T>

val <T> HomeState<T>.vpnState: T get() = data

fun <T> HomeState<T>.current(): T = data
