package app.ui

/**
 * descriptionId has a default, so callers may pass only the flag (testTag) and title (labelTag) ids.
 */
data class TestIdPack(val testTag: String, val labelTag: String, val descriptionId: String="")
