/*
 * ButtonLabel wrapping one int with value semantics: two ResValue objects with the same int are
 * equal and hash alike via Integer.hashCode, and toString prints Res(value=N).
 */
package app.messagebox;

import app.text.ButtonLabel;

public final class ResValue extends ButtonLabel {
    public final int value;

    public ResValue(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity match first; otherwise only a ResValue with an equal int matches, so new
        // ResValue(5) equals another ResValue(5) but not null.
        if (this != obj) {
            if (obj instanceof ResValue) {
                ResValue other = (ResValue) obj;
                if (this.value == other.value) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "Res(value=" + this.value + ")";
    }
}
