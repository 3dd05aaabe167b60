/*
 * Wraps a byte array as outgoing request content and reports its length and content type.
 * Octet-stream is used when no type is given.
 */
package app.client;

import io.ktor.http.ContentType;
import transport.BytePacket;

public final class OutgoingByteArrayContent extends BytePacket {

    public final long contentLength;
    public final ContentType contentType;
    public final Object body;

    public OutgoingByteArrayContent(ContentType type,
                                    Object body) {
        // body must be a byte[]. Otherwise the length cast below throws ClassCastException, and a
        // null body throws NullPointerException.
        this.body = body;

        // A null type falls back to ContentType.Application.OctetStream.
        if (type == null) {
            ContentType.Application companion = ContentType.Application.INSTANCE;
            type = ContentType.Application.INSTANCE.getOctetStream();
        }

        this.contentType = type;
        // Computed once from the array; for example, a 5-byte body gives a length of 5.
        this.contentLength =
                (long) ((byte[]) body).length;
    }

    @Override
    public final Long getLength() {
        return this.contentLength;
    }

    @Override
    public ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public byte[] getBytes() {
        return (byte[]) this.body;
    }
}
