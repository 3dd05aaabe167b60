/*
 * Singleton Link value that shares its superclass with DangerVariant. Every LinkVariant equals
 * every other one, toString gives "Link", and hashCode is one constant.
 */
package app.ui;

public final class LinkVariant extends com.bumptech.glide.d {
    public static final LinkVariant instance = new LinkVariant();

    @Override
    public final String toString() {
        return "Link";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinkVariant)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2137645784;
    }
}
