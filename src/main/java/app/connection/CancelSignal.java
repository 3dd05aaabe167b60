/*
 * Stateless singleton main-screen content whose action name is "cancel"; all instances compare
 * equal, so the fixed hash keeps equals and hashCode consistent.
 */
package app.connection;

import app.main.MainScreenContent;

public final class CancelSignal extends MainScreenContent {
    public static final CancelSignal INSTANCE = new CancelSignal();

    @Override
    public String actionName() {
        return "cancel";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CancelSignal)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 259546956;
    }

    @Override
    public String toString() {
        return "Cancel";
    }
}
