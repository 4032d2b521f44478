package p.haeg.adnetwork

import org.json.JSONObject

class VastContentEnricher(
    coroutineDispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
) : BaseDataEnricher(coroutineDispatcher), AdEventListener3 {

    override fun onAdEvent(
        params: BlockInfo,
        dataEnricherCallback: DataEnricherCallback
    ) {
        enrich(
            params = params,
            callback = dataEnricherCallback,
            DataEnricherType.CONTENT to {
                // put changes this same JSONObject, so fromJson below reads the unwrapped VAST
                // content.
                extractVastContent(params.getOriginalJson())
                VastContentJson.fromJson(params.getOriginalJson())
            }
        )
    }

    /**
     * Extracts the VAST XML content from a CDATA section and replaces it in the JSON object.
     * If the content is not properly formatted, returns the original JSON object.
     */
    private fun extractVastContent(json: JSONObject?): JSONObject? {
        if (json == null) return null

        val originalVast = json.optString("ge_vast_content", "")
        // Only a payload ending in a closing tns:Ad tag is unwrapped; anything else passes through
        // unchanged.
        if (!originalVast.endsWith("</tns:Ad>")) return json

        val startIndex = originalVast.indexOf("<![CDATA[")
        if (startIndex < 0) return json

        val endIndex = originalVast.indexOf("]]>")
        // Content begins after the nine-character CDATA opener, e.g. an opener at index 5 gives
        // content from 14.
        val contentStart = startIndex + "<![CDATA[".length

        return json.put(
            "ge_vast_content",
            ClassAvailability.safeSubstring(originalVast, contentStart, endIndex).cleanContent()
        )
    }
}
