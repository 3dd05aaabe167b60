/*
 * Holds one table row, with type and rate already turned into display text.
 */
package app.advert.metrics

internal data class FormattedRow(val type: String, val key: String, val loaded: Int, val shown: Int, val rate: String) {
    override fun toString() = "R(type=$type, key=$key, loaded=$loaded, shown=$shown, rate=$rate)"
}
