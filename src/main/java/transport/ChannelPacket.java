/*
 * Packet whose content is read from the channel returned by getChannel.
 */
package transport;

import io.ktor.utils.io.t_2;

public abstract class ChannelPacket extends Packet {
    public abstract t_2 getChannel();
}
