/*
 * Singleton config variant meaning no value; all instances are equal, so the fixed hash stays
 * consistent with equals, and toString prints "Null".
 */
package app.connection;


public final class NullValue extends ExternalConfig {
    public static final NullValue INSTANCE = new NullValue();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NullValue)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -1200122926;
    }

    @Override
    public String toString() {
        return "Null";
    }
}
