/*
 * Singleton Danger value. Every DangerVariant equals every other one, toString gives "Danger", and
 * hashCode returns one fixed constant, so equal objects always share a hash.
 */
package app.ui;

public final class DangerVariant extends com.bumptech.glide.d {
    public static final DangerVariant instance = new DangerVariant();

    @Override
    public final String toString() {
        return "Danger";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DangerVariant)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1519652911;
    }
}
