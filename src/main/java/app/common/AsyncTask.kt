package app.common

/**
 * A location mode (app.selection.LastSelectedMode "1", PreferredMode "2"); value is what the
 * settings row stores in selected_location.
 */
abstract class AsyncTask(@JvmField val value: Any?)
