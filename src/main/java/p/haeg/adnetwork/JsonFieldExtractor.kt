// Reads an ad's JSON out of the ad network's objects: the value named me (a JSON text, JSONObject or map),
// then down the nested objects named by keys.
package p.haeg.adnetwork

import org.json.JSONException
import org.json.JSONObject

object JsonFieldExtractor {

    @JvmStatic
    fun extract(id: ReflectionId?, from: Any?, me: String?, keys: List<String>?, md: Int?): JSONObject? {
        val found = DataExtractor.extract(id, from, me, md) ?: return null
        val raw = (found.value as? Map<*, *>)?.get(me) ?: found.value
        var json = try {
            when (raw) {
                is JSONObject -> raw
                is Map<*, *> -> JSONObject(raw)
                is String -> JSONObject(raw)
                else -> null
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
        keys?.forEach { json = json?.optJSONObject(it) }
        return json
    }

    /** A text that holds a JSON object, as that JSONObject; any other value, or a text that doesn't parse, as it is. */
    @JvmStatic
    fun asJson(value: Any?): Any? {
        if (value is String && value.trim().startsWith("{")) {
            return try {
                JSONObject(value)
            } catch (e: JSONException) {
                value
            }
        }
        return value
    }
}
