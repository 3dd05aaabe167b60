/*
 * Singleton Filled style. All FilledStyle objects are equal, toString returns "Filled", and
 * hashCode is one fixed constant, so hashing agrees with equality.
 */
package app.ui;

public final class FilledStyle extends com.bumptech.glide.c {
    public static final FilledStyle instance = new FilledStyle();

    @Override
    public final String toString() {
        return "Filled";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilledStyle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -922318980;
    }
}
