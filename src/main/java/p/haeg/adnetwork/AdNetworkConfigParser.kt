/*
 * Turns one ad format's section of a root JSON config into four typed detail objects, using Gson
 * for each sub-object. The constructor picks the section named by adFormat, stores it in
 * configJson, and runs every parse step over it. Each step replaces its public field only when its
 * key is present, so missing keys leave the default instances in place.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

/**
 * Base class for ad network configuration parsing.
 * Initializes needed specific ad networks details configs from the json object.
 */
open class AdNetworkConfigParser(adRootConfig: JSONObject?, adFormat: String) : BaseConfig(adRootConfig, adFormat) {
    private val gson: Gson = GsonBuilder().create()

    /**
     * Starts empty, so a parse step run before a format section is found reads nothing.
     */
    private var configJson: JSONObject = JSONObject()
    /**
     * Public fields are only reassigned inside this class, so readers see either the default
     * instance or one built from the "wv" sub-object.
     */
    var webViewDetails: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
        private set
    var cidDetails: RefJsonConfigAdNetworksDetails = RefJsonConfigAdNetworksDetails()
        private set
    var objectDetails: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
        private set
    var pollerDetails: RefDynamicPollerConfigAdNetworksDetails = RefDynamicPollerConfigAdNetworksDetails()
        private set

    init {

        // Attempt to parse the specific ad format's JSON configuration.
        adRootConfig?.optJSONObject(adFormat)?.let {
            configJson = it
            parseAllDetails()
        }

        // Parses again; if no specific configuration was found, the defaults stay.
        parseAllDetails()
    }

    private fun parseObjectDetails() {
        // Each parse step follows the same pattern. A missing or non-object key gives null from
        // optJSONObject and the field keeps its earlier value; otherwise the sub-object is written
        // back to a string and decoded into the detail type.
        configJson.optJSONObject("obj")?.let { objectDetailsObj ->
            objectDetails = gson.fromJson(
                objectDetailsObj.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        }
    }

    private fun parseCidDetails() {
        configJson.optJSONObject("cid")?.let { cidObj ->
            cidDetails = gson.fromJson(
                cidObj.toString(),
                RefJsonConfigAdNetworksDetails::class.java
            )
        }
    }

    private fun parsePollerDetails() {
        configJson.optJSONObject("dpc")?.let { cidObj ->
            pollerDetails = gson.fromJson(
                cidObj.toString(),
                RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        }
    }


    private fun parseAllDetails() {
        parseWebViewDetails()
        parseCidDetails()
        parseObjectDetails()
        parsePollerDetails()
    }

    private fun parseWebViewDetails() {
        configJson.optJSONObject("wv")?.let { webViewObj ->
            webViewDetails = gson.fromJson(
                webViewObj.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        }
    }
}
