/*
 * Immutable snapshot of all counters, keyed by format name, a colon and the key.
 */
package app.advert.metrics

internal data class MetricState(val metrics: Map<String, MetricRow>) {
    override fun toString() = "AdvertMetricState(metrics=$metrics)"
}
