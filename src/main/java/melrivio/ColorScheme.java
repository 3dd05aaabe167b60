/*
 * Immutable set of four SolidColor brushes passed to the ScrollBarKt drawing calls, with value
 * equality over all four.
 */
package melrivio;

import androidx.compose.ui.graphics.SolidColor;

public final class ColorScheme {
    public final SolidColor primary;
    public final SolidColor tertiary;
    public final SolidColor background;
    public final SolidColor secondary;
    public ColorScheme(final SolidColor primary, final SolidColor secondary, final SolidColor tertiary, final SolidColor background) {
        super();
            this.primary = primary;
            this.secondary = secondary;
            this.tertiary = tertiary;
            this.background = background;
    }

    /**
     * Equal only when the other object has exactly this class and all four colors compare equal;
     * the fields must be non-null because equals is called on them directly.
     */
    @Override public boolean equals(final Object that) {
        if (this == that) return true;
        if (that == null || this.getClass() != that.getClass()) return false;
        final ColorScheme colorScheme = (ColorScheme)that;
        return this.primary.equals(colorScheme.primary) && this.secondary.equals(colorScheme.secondary) && this.tertiary.equals(colorScheme.tertiary) && this.background.equals(colorScheme.background);
    }

    /**
     * Combines the four hashes in the same order as equals, so equal schemes hash alike: h =
     * ((p*31 + s)*31 + t)*31 + b.
     */
    @Override public int hashCode() {
        int n = this.primary.hashCode();
        n = n * 31 + this.secondary.hashCode();
        n = n * 31 + this.tertiary.hashCode();
        return n * 31 + this.background.hashCode();
    }
}
