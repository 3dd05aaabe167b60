/*
 * Packet whose content is a whole byte array returned by getBytes.
 */
package transport;

public abstract class BytePacket extends Packet {
    public abstract byte[] getBytes();
}
