/*
 * Wraps a CustomEventInfo as a metrics event of type "c" that is always valid. toJson writes the
 * name, plus "vl" and "ext" only when they are set.
 */
package aps.metrics

import org.json.JSONObject

data class CustomEventModel(val event: CustomEventInfo) : MetricsEvent() {
    override fun getEventType(): String {
        return "c"
    }

    override fun isValid(): Boolean {
        return true
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("n", event.name)
        // Read from the clock on every call, so two serializations of one event carry different
        // times.
        json.put("t", System.currentTimeMillis())
        if (event.value != null) {
            json.put("vl", event.value)
        }
        if (event.extraAttrs != null) {
            json.put("ext", event.extraAttrs)
        }
        return json
    }

    override fun toString(): String {
        return "ApsMetricsCustomModel(event=$event)"
    }
}
