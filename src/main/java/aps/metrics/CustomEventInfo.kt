/*
 * Holds the name of a custom metrics event with an optional value and optional extra JSON
 * attributes.
 */
package aps.metrics

import org.json.JSONObject

data class CustomEventInfo(
    val name: String,
    val value: String?,
    val extraAttrs: JSONObject?
) {
    override fun toString(): String {
        return "ApsMetricsCustomEventInfo(name=$name, value=$value, extraAttrs=$extraAttrs)"
    }
}
