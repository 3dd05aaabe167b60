/*
 * A Comparator whose behaviour depends on kind. Kind 0 compares Charsets by the key that
 * Progressions.sortKey gives. Any other kind compares Pairs by their Float second value, in
 * descending order.
 */
package app.client;

import app.common2.CommonUtils;
import java.nio.charset.Charset;
import java.util.Comparator;
import lk.Progressions;
import kotlin.Pair;

public final class CharsetOrFloatComparator implements Comparator {

    public final int kind;

    public CharsetOrFloatComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {

        switch (kind) {

            case 0:

                // In kind 0 both arguments must be Charsets, or the casts throw
                // ClassCastException.
                Comparable ca =
                        Progressions.sortKey((Charset) a);

                Comparable cb =
                        Progressions.sortKey((Charset) b);

                return CommonUtils.compareNullable(
                        ca, cb);

            // The b and a arguments are swapped to reverse the order; for example, with seconds
            // 0.2 on a and 0.9 on b, b sorts first.
            default:

                // Descending order by the pair's float value
                return CommonUtils.compareNullable(
                        (Float) ((Pair) b).getSecond(),
                        (Float) ((Pair) a).getSecond()
                );

        }
    }
}
