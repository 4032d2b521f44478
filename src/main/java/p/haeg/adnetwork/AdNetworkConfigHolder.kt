/*
 * Reads the object stored under configKey in the given JSON and turns its "wv", "obj" and "wv_dpc"
 * entries into config detail objects with Gson. When an entry is missing or is not a JSON object,
 * a default-constructed object is used instead. Parsing runs from init, so wv, obj and dynamicWV
 * are all set once construction finishes.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.google.gson.Gson
import org.json.JSONObject

abstract class AdNetworkConfigHolder(
    configs: JSONObject?,
    configKey: String
) : BaseConfig(configs, configKey) {

    /**
     * A null configs, or no object under configKey, gives an empty JSONObject, so all three parses
     * fall back to defaults.
     */
    var json: JSONObject = configs?.optJSONObject(configKey) ?: JSONObject()
    val gson: Gson = com.google.gson.GsonBuilder().create()

    lateinit var wv: RefGenericConfigAdNetworksDetails

    lateinit var obj: RefGenericConfigAdNetworksDetails

    lateinit var dynamicWV: RefDynamicPollerConfigAdNetworksDetails

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Because json and
     * gson are declared above this block, they are set before parseConfigs reads them.
     */
    init {
        parseConfigs()
    }

    fun parseConfigs() {
        parseWvConfig()
        parseObjConfig()
        parseDynamicWvConfig()
    }

    fun parseWvConfig() {
        wv = json.optJSONObject("wv")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseObjConfig() {
        obj = json.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseDynamicWvConfig() {
        dynamicWV = json.optJSONObject("wv_dpc")?.let {
            gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        } ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
