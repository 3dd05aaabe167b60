/*
 * Data-class Throwable whose message defaults to "No available protocols".
 */
package app.connection

internal data class UnavailableConnectWithEachProtocol(
    val name: String = "No available protocols",
) : Throwable(name)
