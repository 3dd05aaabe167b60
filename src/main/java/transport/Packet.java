package transport;

import cj.ContentType;
import cj.DefaultPrefsCache;
import cj.PrefsCache;
import cj.Trailer;

/**
 * Subclasses must supply getLength. Body and trailer default to null, and options default to the
 * shared default instance.
 */
public abstract class Packet {
    public abstract Long getLength();

    public ContentType getBody() {
        return null;
    }

    public PrefsCache getOptions() {
        return DefaultPrefsCache.INSTANCE;
    }

    public Trailer getTrailer() {
        return null;
    }
}
