/*
 * Reads one network's section from a parent JSON config. It turns five sub-objects of that section
 * (obj, wv, data, in_data, res) into detail objects with Gson during construction. Each parse
 * method falls back to a default-constructed object when its key is missing, so an absent section
 * never leaves a lateinit field unset. parseAll runs from the base init block, so an override
 * executes before the subclass's own property initializers.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

/**
 * Holds five sections of one network's config, each parsed from a sub-object of the container.
 */
open class AdNetworkConfig3(
    parentConfig: JSONObject?,
    containerName: String?,
) : BaseConfig(parentConfig, containerName) {
    /**
     * One Gson instance, shared by all five parse methods.
     */
    val gson: Gson = GsonBuilder().create()

    /**
     * Starts as an empty object, so with a null parent or a missing container every section falls
     * back to its default.
     */
    var configJson: JSONObject? = JSONObject()
        private set

    lateinit var obj: RefGenericConfigAdNetworksDetails
        private set

    lateinit var data: RefStringConfigAdNetworksDetails
        private set

    lateinit var internalData: RefStringConfigAdNetworksDetails
        private set

    lateinit var wv: RefGenericConfigAdNetworksDetails
        private set

    lateinit var resourceData: RefGenericConfigAdNetworksDetails
        private set

    init {
        if (parentConfig != null && parentConfig.has(containerName)) {
            // optJSONObject returns null when the value under containerName is not an object;
            // configJson then becomes null and every parse uses its default.
            configJson = parentConfig.optJSONObject(containerName)
        }

        parseAll()
    }

    fun parseObj() {
        // The org.json object is turned back into a string because Gson parses text, not
        // JSONObject.
        obj = configJson?.optJSONObject("obj")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseWv() {
        wv = configJson?.optJSONObject("wv")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseData() {
        data = configJson?.optJSONObject("data")?.let {
            gson.fromJson(
                it.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } ?: RefStringConfigAdNetworksDetails()
    }

    fun parseInternalData() {
        // This section is stored under the key in_data, not internalData.
        internalData = configJson?.optJSONObject("in_data")?.let {
            gson.fromJson(
                it.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } ?: RefStringConfigAdNetworksDetails()
    }

    fun parseResourceData() {
        // This section is read from the key res.
        resourceData = configJson?.optJSONObject("res")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    open fun parseAll() {
        parseObj()
        parseWv()
        parseData()
        parseInternalData()
        parseResourceData()
    }
}
