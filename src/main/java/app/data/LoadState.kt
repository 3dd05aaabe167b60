package app.data

/**
 * Load status of a part of the home screen: the banner slot, the connect action.
 */
sealed interface LoadState {
    data object Loading : LoadState

    data object Disabled : LoadState
}
