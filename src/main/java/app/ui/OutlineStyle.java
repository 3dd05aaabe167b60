/*
 * Singleton Outline style, sharing a superclass with FilledStyle. Each OutlineStyle equals every
 * other one, toString returns "Outline", and hashCode returns a fixed constant.
 */
package app.ui;

public final class OutlineStyle extends com.bumptech.glide.c {
    public static final OutlineStyle instance = new OutlineStyle();

    @Override
    public final String toString() {
        return "Outline";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OutlineStyle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1221423464;
    }
}
