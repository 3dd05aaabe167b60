/*
 * A screen event carrying whether a permission was granted. Two events are equal exactly when
 * their isGranted flags match, hashCode follows the flag so equal events hash alike, and toString
 * shows the flag's value.
 */
package app.data;

public final class ProcessingPermission extends ScreenEvent {
    public final boolean isGranted;

    public ProcessingPermission(boolean isGranted) {
        this.isGranted = isGranted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProcessingPermission)) {
            return false;
        }
        return this.isGranted == ((ProcessingPermission) other).isGranted;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isGranted);
    }

    @Override
    public final String toString() {
        return "ProcessingPermission(isGranted=" + this.isGranted + ')';
    }
}
