/*
 * A stateless screen event with one shared INSTANCE. Every ClosePopup equals every other, so
 * hashCode returns one fixed value and toString gives the class name.
 */
package app.data;

public final class ClosePopup extends ScreenEvent {
    public static final ClosePopup INSTANCE = new ClosePopup();

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof ClosePopup;
    }

    @Override
    public final int hashCode() {
        return 700884020;
    }

    @Override
    public final String toString() {
        return "ClosePopup";
    }
}
