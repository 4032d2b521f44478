/*
 * Wraps a single MetricsEvent, and equality defers to that event's equals.
 */
package aps.metrics

data class MetricsEventHolder(val metricsEvent: MetricsEvent) {
    override fun toString(): String {
        return "ApsMetricsEvent(metricsEvent=$metricsEvent)"
    }
}
