/*
 * Predicate whose field b picks the target. Kind 0 passes a Map.Entry to
 * NullFilteringHeadersMap.a, kind 1 passes a String to NullFilteringHeadersMap.b, and any other
 * kind passes a String to HttpDataSource.a. Each result is returned directly.
 */
package androidx.media3.datasource;

import functions.Predicate;

import java.util.Map;

public final class d implements Predicate {
    public final int b;

    public d(int kind) {
        this.b = kind;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.b) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.a((Map.Entry) obj);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((String) obj);
            default:
                return HttpDataSource.a((String) obj);
        }
    }
}
