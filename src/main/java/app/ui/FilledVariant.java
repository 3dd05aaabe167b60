/*
 * Singleton Filled value. It prints "Filled" like FilledStyle but never equals one, because equals
 * accepts only FilledVariant; hashCode is a fixed constant.
 */
package app.ui;

public final class FilledVariant extends com.bumptech.glide.e_2 {
    public static final FilledVariant instance = new FilledVariant();

    @Override
    public final String toString() {
        return "Filled";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilledVariant)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -401031379;
    }
}
