/*
 * Carries an optional update URL and whether the update is forced.
 */
package app.data

internal data class AppUpdateState(val url: String?, val isForce: Boolean)
