/*
 * Holds a library name and its version as a value object, with equality and hashing over both
 * fields. A null version is rejected at construction.
 */
package app.crashreport;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      if (libraryName.equals(other.libraryName) && version.equals(other.version)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the name's hash with a constant, multiplies by 1000003, then XORs in the version hash.
    // Equal objects therefore hash alike, which keeps hashCode consistent with equals.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return androidx.compose.animation.core.a_2.v(new StringBuilder("LibraryVersion{libraryName=").append(libraryName)
        .append(", version="), version, "}");
  }
}
