/*
 * Encodes one value and hands it to the owning TreeEncoder under a fixed tag as a JsonLiteralNode.
 * The constructor used sets mode, and mode decides how descriptor is read: as the serializers
 * module in mode 1 and as a SerialDescriptor in mode 0. Mode 1 overrides the integer encoders and
 * mode 0 overrides only encodeString; every other call goes to the AbstractEncoder default.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractEncoder
import app.json.JsonLiteralNode
import kotlinx.serialization.modules.SerializersModule

/**
 * Writes a single value under [tag] of [owner]. Mode 0 writes strings with a descriptor,
 * mode 1 writes unsigned numbers as literals.
 */
class JsonValueWriter : AbstractEncoder {
    /**
     * Mode 1 keeps the serializers module in descriptor, and mode 0 keeps a real SerialDescriptor there.
     */
    val mode: Int
    val owner: TreeEncoder
    val tag: String
    val descriptor: Any

    /**
     * Used for unsigned numbers; descriptor holds the owner's serializers module.
     */
    constructor(owner: TreeEncoder, tag: String) : super() {
        mode = 1
        this.owner = owner
        this.tag = tag
        descriptor = owner.json.serializersModule
    }

    constructor(owner: TreeEncoder, tag: String, descriptor: SerialDescriptor) : super() {
        mode = 0
        this.owner = owner
        this.tag = tag
        this.descriptor = descriptor
    }

    override val serializersModule: SerializersModule
        get() = when (mode) {
            0 -> owner.json.serializersModule
            else -> descriptor as SerializersModule
        }

    /**
     * Wraps the text in a JsonLiteralNode with no descriptor and stores it under tag in the owner.
     */
    fun writeLiteral(s: String) {
        val v = JsonLiteralNode(s, false, null)
        owner.putElement(tag, v)
    }

    override fun encodeByte(value: Byte) = when (mode) {
        // Reads the bits as unsigned, so a Byte of -1 is written as 255.
        1 -> writeLiteral(value.toUByte().toString())
        else -> super.encodeByte(value)
    }

    override fun encodeShort(value: Short) = when (mode) {
        1 -> writeLiteral(value.toUShort().toString())
        else -> super.encodeShort(value)
    }

    override fun encodeInt(value: Int) = when (mode) {
        // In the same way, an Int of -1 is written as 4294967295.
        1 -> writeLiteral(value.toUInt().toString())
        else -> super.encodeInt(value)
    }

    override fun encodeString(value: String) = when (mode) {
        0 -> {
            // Keeps the string together with the descriptor this writer was built with.
            val v = JsonLiteralNode(value, false, descriptor as SerialDescriptor)
            owner.putElement(tag, v)
        }
        else -> super.encodeString(value)
    }

    override fun encodeLong(value: Long) = when (mode) {
        1 -> writeLiteral(value.toULong().toString())
        else -> super.encodeLong(value)
    }
}
