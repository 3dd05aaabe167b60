/*
 * Failed Instant parse result that keeps the error message and input text.
 */
package app.time

import dateerrors.TimeFormatException
import datetime.InstantParseResult
import datetime.ParseMessages
import datetime.TimePoint

internal class InstantParseError(val message: String, val text: String?) : InstantParseResult {
    /**
     * The first argument is discarded.
     */
    constructor(ignored: String, message: String, text: String?) : this(message, text)

    /**
     * Throws instead of returning, quoting the input shortened through ParseMessages.truncate with
     * a limit of 64.
     */
    override fun toInstant(): TimePoint = throw TimeFormatException("$message when parsing an Instant from \"${ParseMessages.truncate(64, text)}\"")
}
