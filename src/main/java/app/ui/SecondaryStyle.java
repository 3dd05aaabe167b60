/*
 * A stateless singleton variant of d named Secondary; its equality, hash and text depend only on
 * its type.
 */
package app.ui;

public final class SecondaryStyle extends com.bumptech.glide.d {
    public static final SecondaryStyle INSTANCE = new SecondaryStyle();

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SecondaryStyle) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with equals, which treats every SecondaryStyle as equal.
        return 1669075206;
    }

    @Override
    public String toString() {
        return "Secondary";
    }
}
