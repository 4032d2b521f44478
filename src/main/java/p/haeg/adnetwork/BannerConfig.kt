/*
 * Parses the banner section of an ad network JSON config and, on top of the base parsing, builds a
 * mediator details object that Gson deserializes from the "m_obj" key.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class BannerConfig(json: JSONObject) : AdNetworkConfigData(json, "banner") {
    lateinit var mediatorObject: RefGenericConfigAdNetworksDetails

    override fun parseAll() {
        super.parseAll()
        parseMediatorObject()
    }

    private fun parseMediatorObject() {
        // If json is null or has no "m_obj" object, a default details object is used, so the
        // lateinit field is always set once parseAll has run.
        mediatorObject =
            json?.optJSONObject("m_obj")
                ?.let { detailObject ->
                    gson.fromJson(detailObject.toString(), RefGenericConfigAdNetworksDetails::class.java)
                } ?: RefGenericConfigAdNetworksDetails()
    }
}
