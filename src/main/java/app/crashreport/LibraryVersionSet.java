/*
 * Turns a set of library versions into one text string at construction and keeps it next to a
 * CrashlyticsBridge.
 */
package app.crashreport;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final String mVersions;

    public final CrashlyticsBridge mBridge;

    public LibraryVersionSet(final Set<LibraryVersion> versions,
                             CrashlyticsBridge bridge) {
        // The string is built once here, so later changes to the set are not reflected in
        // mVersions.
        this.mVersions = formatVersions(versions);
        this.mBridge = bridge;
    }

    /** Joins the versions as "name/version" entries separated by single spaces. */
    public static String formatVersions(final Set<LibraryVersion> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator i = versions.iterator();
        while (i.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) i.next();
            builder.append(libraryVersion.libraryName);
            builder.append('/');
            builder.append(libraryVersion.version);
            // A separator is added only when another entry follows, so there is no trailing space
            // and an empty set gives an empty string. For example, {a/1, b/2} becomes "a/1 b/2"
            // when iterated in that order.
            if (i.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
