package app.ui

/**
 * descriptionId has a default, so callers may pass only the flag and title ids.
 */
data class TestIdPack(val flagId: String, val titleId: String, val descriptionId: String="")
