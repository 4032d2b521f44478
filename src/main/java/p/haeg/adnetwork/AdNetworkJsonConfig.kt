/*
 * Parses one section of a JSON config into five Gson-mapped detail objects, for the max, Google,
 * data, data target and creative id settings. The constructor picks the section, then loadAll
 * fills every lateinit field, so all five are set once construction ends. A missing or non-object
 * entry yields a default-constructed details object.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkJsonConfig(
    obj: JSONObject?,
    key: String?
) : BaseConfig(obj, key) {

    val gson: Gson = GsonBuilder().create()
    var json: JSONObject? = JSONObject()
        private set

    /**
     * Runs after the gson and json initializers above, which loadAll needs. json stays an empty
     * object when obj is null or lacks the key.
     */
    init {
        if (obj != null && obj.has(key)) {
            // If the value under key is not a JSON object this yields null, and every load then
            // falls back to defaults.
            json = obj.optJSONObject(key)
        }
        loadAll()
    }

    lateinit var creativeId: RefStringConfigAdNetworksDetails
        private set

    lateinit var data: RefStringConfigAdNetworksDetails
        private set

    lateinit var dataTarget: RefStringConfigAdNetworksDetails
        private set

    lateinit var googleObject: RefGenericConfigAdNetworksDetails
        private set

    lateinit var maxObject: RefGenericConfigAdNetworksDetails
        private set

    fun loadMaxObject() {
        maxObject = json?.optJSONObject("max_obj")
            ?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails()
    }

    fun loadGoogleObject() {
        googleObject = json?.optJSONObject("g_obj")
            ?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails()
    }

    fun loadData() {
        data = json?.optJSONObject("data")
            ?.let { gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java) }
            ?: RefStringConfigAdNetworksDetails()
    }

    fun loadDataTarget() {
        dataTarget = json?.optJSONObject("data_target")
            ?.let { gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java) }
            ?: RefStringConfigAdNetworksDetails()
    }

    fun loadCreativeId() {
        creativeId = json?.optJSONObject("crid")
            ?.let { gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java) }
            ?: RefStringConfigAdNetworksDetails()
    }

    /**
     * Called from the constructor, so an override runs before any subclass property initializers.
     */
    open fun loadAll() {
        loadMaxObject()
        loadGoogleObject()
        loadData()
        loadDataTarget()
        loadCreativeId()
    }
}
