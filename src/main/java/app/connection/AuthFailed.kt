/*
 * Data-class Throwable whose message is its name, defaulting to "Auth Failed".
 */
package app.connection

internal data class AuthFailed(val name: String = "Auth Failed") : Throwable(name)
