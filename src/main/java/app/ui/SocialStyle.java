/*
 * A stateless singleton variant of d named Social; its equality, hash and text depend only on its
 * type.
 */
package app.ui;

public final class SocialStyle extends com.bumptech.glide.d {
    public static final SocialStyle INSTANCE = new SocialStyle();

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SocialStyle) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with equals, which treats every SocialStyle as equal.
        return -1077612261;
    }

    @Override
    public String toString() {
        return "Social";
    }
}
