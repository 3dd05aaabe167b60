/*
 * A stateless singleton variant of d named Text; any two TextStyle2 objects are equal.
 */
package app.ui;

public final class TextStyle2 extends com.bumptech.glide.d {
    public static final TextStyle2 INSTANCE = new TextStyle2();

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof TextStyle2) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Constant, consistent with equals treating every instance as the same.
        return -2137410981;
    }

    @Override
    public String toString() {
        return "Text";
    }
}
