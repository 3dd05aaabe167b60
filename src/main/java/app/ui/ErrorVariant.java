/*
 * Error value carrying an int. Two instances are equal exactly when their values match.
 * Integer.hashCode returns the value itself, so ErrorVariant(3) equals any other ErrorVariant(3)
 * and both hash to 3.
 */
package app.ui;

public final class ErrorVariant extends com.bumptech.glide.e_2 {
    public final int value;

    public ErrorVariant(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorVariant)) {
            return false;
        }
        ErrorVariant other2 = (ErrorVariant) other;
        if (this.value == other2.value) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "Error(value=" + this.value + ")";
    }
}
