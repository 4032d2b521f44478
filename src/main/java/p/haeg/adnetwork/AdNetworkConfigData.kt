/*
 * Turns one ad network's section of a parent JSON object into three Gson-parsed detail objects,
 * read from the keys "obj", "wv" and "data". The constructor keeps the sub-object under the given
 * key, or an empty JSONObject when the parent is null or lacks the key, then calls parseAll, so
 * all three lateinit properties are set before construction ends. Each parse method falls back to
 * a default-built details object when its section is absent.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfigData(obj: JSONObject?, key: String?) :
    BaseConfig(obj, key) {

    val gson: Gson = GsonBuilder().create()
    lateinit var objDetails: RefGenericConfigAdNetworksDetails
        private set
    lateinit var wvDetails: RefGenericConfigAdNetworksDetails
        private set
    lateinit var dataDetails: RefStringConfigAdNetworksDetails
        private set
    var json : JSONObject? = JSONObject()
        private set
    init {
        obj?.let { ob ->
            if (ob.has(key)) {
                // A key holding a non-object value leaves json null, so every section falls back
                // to its default.
                json = ob.optJSONObject(key)
            }
        }
        parseAll()
    }

    fun parseData()
    {
        dataDetails = json?.optJSONObject("data")?.let {
            gson.fromJson(
                it.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } ?: RefStringConfigAdNetworksDetails()
    }

    fun parseObj()
    {
        objDetails = json?.optJSONObject("obj")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    open fun parseAll()
    {
        parseObj()
        parseWv()
        parseData()
    }

    fun parseWv()
    {
        wvDetails = json?.optJSONObject("wv")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
