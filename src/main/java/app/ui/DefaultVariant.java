/*
 * Singleton Default value. Any two DefaultVariant objects compare equal, toString yields
 * "Default", and hashCode is a single constant that stays consistent with that equality.
 */
package app.ui;

public final class DefaultVariant extends com.bumptech.glide.e_2 {
    public static final DefaultVariant instance = new DefaultVariant();

    @Override
    public final String toString() {
        return "Default";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DefaultVariant)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1442447914;
    }
}
