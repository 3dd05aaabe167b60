/*
 * Marker for the last-selected mode, wrapping the value "1". Any LastSelectedMode equals any
 * other, so hashCode returns a constant to stay consistent with equals. toString gives a fixed
 * label.
 */
package app.selection;

import app.common.AsyncTask;

public final class LastSelectedMode extends AsyncTask {
    public static final LastSelectedMode LAST_SELECTED = new LastSelectedMode("1");

    public LastSelectedMode(Object obj) {
        super(obj);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends on type only, not on the wrapped value, so two instances built with
        // different arguments still compare equal.
        return this == obj || (obj instanceof LastSelectedMode);
    }

    @Override
    public int hashCode() {
        return 1644276271;
    }

    @Override
    public String toString() {
        return "LastSelected";
    }
}
