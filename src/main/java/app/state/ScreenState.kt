package app.state

/**
 * A screen's state: its data together with the phase it is in. An Error keeps the data beside
 * the failure.
 */
sealed class ScreenState<STATE>(open val data: STATE) {
    data class Idle<STATE>(override val data: STATE) : ScreenState<STATE>(data)

    data class Loading<STATE>(override val data: STATE) : ScreenState<STATE>(data)

    data class Success<STATE>(override val data: STATE) : ScreenState<STATE>(data)

    data class Error<STATE>(override val data: STATE, val throwable: Throwable) : ScreenState<STATE>(data)
}
