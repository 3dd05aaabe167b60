/*
 * A stateless singleton variant of d named Primary; its equality, hash and text depend only on its
 * type.
 */
package app.ui;

public final class PrimaryStyle extends com.bumptech.glide.d {
    public static final PrimaryStyle INSTANCE = new PrimaryStyle();

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PrimaryStyle) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with equals, which treats every PrimaryStyle as equal.
        return -1617204716;
    }

    @Override
    public String toString() {
        return "Primary";
    }
}
