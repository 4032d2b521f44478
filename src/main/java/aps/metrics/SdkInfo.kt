/*
 * Holds the SDK version, which may be null.
 */
package aps.metrics

data class SdkInfo(val version: String?) {
    override fun toString(): String {
        return "ApsMetricsSdkInfo(version=$version)"
    }
}
