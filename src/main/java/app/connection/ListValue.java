package app.connection;

import java.util.ArrayList;

import config.ExternalConfig;

public final class ListValue extends ExternalConfig {
    public final ArrayList items;

    /**
     * Keeps the given list itself, so later changes to it show through.
     */
    public ListValue(ArrayList items) {
        this.items = items;
    }
}
