/*
 * Charset settings for requests: a set of names kept in insertion order, an insertion-ordered map
 * of values, and UTF-8 as the fixed charset.
 */
package app.client;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import kotlin.text.Charsets;

public final class RequestCharsetConfig {

    public final LinkedHashSet names = new LinkedHashSet();

    public final LinkedHashMap values = new LinkedHashMap();

    public final Charset charset = Charsets.UTF_8;

}
