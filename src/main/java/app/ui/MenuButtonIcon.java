/*
 * Value type pairing an int value with an int colorRes. Equality, hashing and the
 * CustomMenuButtonIcon text from toString all use both fields.
 */
package app.ui;

public final class MenuButtonIcon {
    public final int value;

    public final int colorRes;

    public MenuButtonIcon(int value, int colorRes) {
        this.value = value;
        this.colorRes = colorRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MenuButtonIcon) {
                MenuButtonIcon that = (MenuButtonIcon) other;
                return this.value == that.value
                        && this.colorRes == that.colorRes;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns its argument, so value 2 with colorRes 5 hashes to 2*31+5 = 67.
        // Large values wrap around in int arithmetic.
        return Integer.hashCode(this.value) * 31 + Integer.hashCode(this.colorRes);
    }

    @Override
    public final String toString() {
        return "CustomMenuButtonIcon(value=" + this.value + ", colorRes=" + this.colorRes + ")";
    }
}
