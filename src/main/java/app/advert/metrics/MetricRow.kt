/*
 * Load and show counts for one ad format and key, both starting at zero.
 */
package app.advert.metrics

internal data class MetricRow(
    val type: AdFormat,
    val key: String,
    val loaded: Int = 0,
    val shown: Int = 0,
) {
    override fun toString() = "Row(type=$type, key=$key, loaded=$loaded, shown=$shown)"
}
