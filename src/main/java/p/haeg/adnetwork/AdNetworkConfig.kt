/*
 * Reads one network's section out of a JSON config and turns it into two detail objects with Gson.
 * The init block takes the sub-object stored under key when json has that key, then loadDetails
 * fills genericDetails from its "obj" object and stringDetails from its "data" object. When the
 * section or a sub-object is absent, the field gets a default-constructed instance, so both
 * lateinit fields are set once construction ends.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

internal open class AdNetworkConfig(json: JSONObject?, key: String?) : BaseConfig(json, key) {

    /**
     * Starts as an empty object, so with no matching key both loaders find nothing and use
     * defaults; it becomes null when key maps to a value that is not an object.
     */
    private var configJson: JSONObject? = JSONObject()
    private val gson: Gson = GsonBuilder().create()

    lateinit var stringDetails: RefStringConfigAdNetworksDetails
    lateinit var genericDetails: RefGenericConfigAdNetworksDetails

    init {
        json?.takeIf { it.has(key) }?.let {
            configJson = it.optJSONObject(key)
        }
        loadDetails()
    }

    private fun loadStringDetails() {
        stringDetails = configJson?.let {
            it
                .optJSONObject("data")
                ?.let { data ->
                    gson.fromJson(
                        data.toString(),
                        RefStringConfigAdNetworksDetails::class.java
                    )
                }
        } ?: RefStringConfigAdNetworksDetails()
    }

    private fun loadGenericDetails() {
        genericDetails = configJson?.let {
            it
                .optJSONObject("obj")
                ?.let { data ->
                    gson.fromJson(
                        data.toString(),
                        RefGenericConfigAdNetworksDetails::class.java
                    )
                }
        } ?: RefGenericConfigAdNetworksDetails()
    }


    private fun loadDetails() {
        loadGenericDetails()
        loadStringDetails()
    }
}
