/*
 * Data-class Throwable whose required name becomes its message.
 */
package app.connection

internal data class NoInternetConnection(
    val name: String,
) : Throwable(name)
