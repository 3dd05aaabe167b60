/*
 * Holds one session's random UUID identity and its event bookkeeping. The id is built once in
 * init, and equality and hashing use only that id, so two sessions are equal exactly when their
 * ids match. recordEvent files events in an insertion-ordered map keyed by event type, qualifier
 * and scope.
 */
package session

import bytes.ByteReader
import random.Randoms
import random.UuidValue
import reflection.ClassNames

class Session {

    val sessionId: String

    val pending = LinkedHashSet<Any>()

    val eventsByKey = LinkedHashMap<String, EventRecord>()

    val shownIds = LinkedHashSet<String>()

    val history = ArrayList<Any>()

    init {
        // Random version 4 UUID
        val bytes = ByteArray(16)
        Randoms.random.nextBytes(bytes)
        // Forces the version nibble to 4 and the variant bits to 10; for example, a random 0xFF
        // becomes 0x4F at index 6 and 0xBF at index 8.
        bytes[6] = ((bytes[6].toInt() and 0x0f) or 0x40).toByte()
        bytes[8] = ((bytes[8].toInt() and 0x3f) or 0x80).toByte()
        val mostSignificantBits = ByteReader.readLong(0, bytes)
        val leastSignificantBits = ByteReader.readLong(8, bytes)
        sessionId = (
            if (mostSignificantBits == 0L && leastSignificantBits == 0L) UuidValue.NIL
            else UuidValue(mostSignificantBits, leastSignificantBits)
        ).toString()
    }

    /**
     * Stores the record under "type full name:qualifier value:scope qualifier".
     */
    fun recordEvent(record: EventRecord) {
        val event = record.event
        val type = event.type
        val qualifier = event.qualifier
        val scopeQualifier = event.scopeQualifier
        val key = "${ClassNames.fullName(type)}:${qualifier?.value ?: ""}:$scopeQualifier"
        eventsByKey[key] = record
    }

    override fun equals(other: Any?) = other is Session && sessionId == other.sessionId

    override fun hashCode() = sessionId.hashCode()
}
