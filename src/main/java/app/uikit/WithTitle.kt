/*
 * CommonUtils variant carrying a literal title string. Its label is a fixed test tag, and equality
 * and hashing depend on title alone.
 */
package app.uikit

import app.util.CommonUtils

class WithTitle(val title: String) : CommonUtils() {
    override val label: String
        get() = "id_vpn_web_view_toolbar_title"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithTitle) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // Equal titles give equal hashes, which keeps hashCode consistent with equals.
        return title.hashCode() + 1760475628
    }

    override fun toString(): String {
        return "WithTitle(testId=$label, title=$title)"
    }
}
