/*
 * Builds one custom-metrics JSON record from the four public fields. buildMetricsJson() wraps the
 * name, label and properties in the aps payload classes, then puts that payload with source, time,
 * name and category under "Data" beside a "PartitionKey" timestamp. It returns null when eventName
 * is null or when a RuntimeException occurs, which is logged.
 */
package metrics

import app.bridge.MultiAdapter
import aps.metrics.CustomEventInfo
import aps.metrics.CustomEventModel
import aps.metrics.MetricsEventHolder
import apslog.MetricsLogger
import org.json.JSONObject

class MetricsEventBuilder {
    @JvmField
    var eventName: String? = null
    @JvmField
    var eventLabel: String? = null
    @JvmField
    var eventProperties: JSONObject? = null
    @JvmField
    var eventCategory: String? = null

    fun buildMetricsJson(): JSONObject? {
        try {
            if (eventName != null) {
                // Fields are copied to locals so one build uses a single value of each.
                val localEventName = eventName!!
                val localEventLabel = eventLabel
                val localEventProperties = eventProperties
                val localEventCategory = eventCategory

                // Converting the custom metrics to certain payload structure
                val customEventProperties = MultiAdapter(
                    MetricsEventHolder(
                        CustomEventModel(CustomEventInfo(localEventName, localEventLabel, localEventProperties))
                    )
                ).buildPayload()

                // Building the final custom metric json
                val finalObject = JSONObject()

                val dataObj = JSONObject()
                dataObj.put("eventSource", "aps_android_sdk")
                dataObj.put("eventTime", System.currentTimeMillis())
                dataObj.put("eventName", localEventName)
                // org.json drops a key put with a null value, so a null category leaves
                // "eventCategory" out.
                dataObj.put("eventCategory", localEventCategory)
                dataObj.put("eventProperties", customEventProperties)

                finalObject.put("Data", dataObj)

                // A second clock read, so it can differ slightly from eventTime.
                finalObject.put("PartitionKey", System.currentTimeMillis())

                return finalObject
            } else {
                return null
            }
        } catch (ex1: RuntimeException) {
            MetricsLogger.log(
                1,
                1,
                "Error builing the custom metrics object from builder",
                ex1
            )
        }
        return null
    }
}
