/*
 * Marker for the preferred mode, wrapping the value "2". Any PreferredMode equals any other, so
 * hashCode returns a constant to keep equals and hashCode consistent.
 */
package app.selection;

import app.common.AsyncTask;

public final class PreferredMode extends AsyncTask {
    public static final PreferredMode PREFERRED = new PreferredMode("2");

    public PreferredMode(Object obj) {
        super(obj);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends on type only, so the wrapped value plays no part in comparisons.
        return this == obj || (obj instanceof PreferredMode);
    }

    @Override
    public int hashCode() {
        return 1993863779;
    }

    @Override
    public String toString() {
        return "Preferred";
    }
}
