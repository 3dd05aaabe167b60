/*
 * Base content description: subclasses give a length, which may be null. Body and trailer default
 * to null, and options default to empty headers.
 */
package transport;

import io.ktor.http.ContentType;
import io.ktor.http.Headers;

public abstract class Packet {
    public abstract Long getLength();

    public ContentType getBody() {
        return null;
    }

    public Headers getOptions() {
        return Headers.Companion.getEmpty();
    }

    public Headers getTrailer() {
        return null;
    }
}
