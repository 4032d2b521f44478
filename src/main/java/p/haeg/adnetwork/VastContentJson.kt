// The VAST content an impression's JSON carries under ge_vast_content, and its cleaning.
package p.haeg.adnetwork

import org.json.JSONObject

data class VastContentJson(val content: String?) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?): VastContentJson? =
            json?.let { VastContentJson(it.optString("ge_vast_content", "").ifEmpty { null }) }
    }
}

/** The content without the blank space around it. */
fun String.cleanContent(): String = trim()
