/*
 * Wraps a plain string as a ButtonLabel, printed as Str(value=...).
 */
package app.messagebox

import app.text.ButtonLabel

data class StringText(val value: String) : ButtonLabel() {
    override fun toString(): String = "Str(value=$value)"
}
