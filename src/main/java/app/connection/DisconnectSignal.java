/*
 * Stateless singleton main-screen content naming the "disconnect" action; every instance equals
 * every other, so a single constant hash keeps hashing consistent with equals.
 */
package app.connection;

import app.main.MainScreenContent;

public final class DisconnectSignal extends MainScreenContent {
    public static final DisconnectSignal INSTANCE = new DisconnectSignal();

    @Override
    public String actionName() {
        return "disconnect";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DisconnectSignal)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -2121084818;
    }

    @Override
    public String toString() {
        return "Disconnect";
    }
}
