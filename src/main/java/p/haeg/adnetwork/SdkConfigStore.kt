/*
 * Holds the SDK-wide JSON config, cached in sdk_c.json, with a last-update time and an existence
 * flag kept in SharedStorage. A raw response is decoded from its URL-encoded json field, checked
 * as JSON and then loaded; with no data, loadConfig falls back to the cached file. Lookups read
 * per-network and per-mediation sections from config. Readiness is a flag that only invalidate
 * changes, and it only turns it off.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import org.json.JSONException
import org.json.JSONObject
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicBoolean

class SdkConfigStore : ConfigStore(
    FileCacheConfig(
        "sdk_c.json",
        SdkConfigRequest(
            BlockInfo(false),
            Any::class.java,
            null
        ),
        "sdk_c_last_update",
        "ge_sdk_c_exist"
    )
), ConfigProvider {
    override var config: JSONObject = JSONObject()
    private val enabled = AtomicBoolean(true)

    override fun getTimeout(): Long {
        return 0
    }

    override fun loadConfig(data: String?) {
        var dataTemp = data
        // Null or empty input uses the cached file, but only when the existence flag says one was
        // written; otherwise config keeps its current value.
        if (dataTemp.isNullOrEmpty()) {
            if (!SharedStorage.getInstance().getBoolean("ge_sdk_c_exist", false)) {
                return
            }
            dataTemp =
                SharedStorage.getInstance().readFile("sdk_c.json", "ge_sdk_c_exist")
        }

        // An empty cached file also leaves config untouched.
        if (dataTemp.isEmpty()) {
            return
        }
        try {
            config = JSONObject(dataTemp)
        } catch (ex: JSONException) {
            // On unparsable data, both cache keys are cleared and config is reset. The file is
            // then not read again, and isUpToDate treats the last update as 0.
            SharedStorage.getInstance().remove("ge_sdk_c_exist")
            SharedStorage.getInstance().remove("sdk_c_last_update")
            config = JSONObject()
            ErrorLogger.log(ex)
        }
    }

    override fun isConfigValid(): Boolean {
        // Counts top-level keys: an object with 12 keys is invalid, and one with 13 is valid.
        return config.length() > 12
    }

    override fun decodeConfig(rawData: String): String {
        // Throws JSONException when rawData itself is not JSON, before the json field is looked
        // at.
        val jsonObject = JSONObject(rawData)
        val config = jsonObject.optString("json", "")

        if (config.isNotEmpty() && config.length > 0) {
            val decodedData: String =
                URLDecoder.decode(config, "utf-8")
            SharedStorage.getInstance().putString("sdk_last_version", "2.20.1")
            return decodedData
        } else {
            throw Exception("Can not decode SDKConfig, something is wrong with config [$rawData] or with key [json]")
        }
    }

    override fun isValidJson(decodedData: String): Boolean {
        return try {
            JSONObject(decodedData)
            true
        } catch (ex: JSONException) {
            false
        }
    }

    override val isReady: Boolean
        get() = enabled.get()

    override fun invalidate() {
        enabled.set(false)
    }

    fun getAdSdkConfig(adSdk: AdSdk): JSONObject? {
        try {
            // Returns null when adSdks is absent or has no entry for the network. If adSdks is not
            // an object, getJSONObject throws; the error is logged and null is returned.
            if (config.has("adSdks")) {
                return config
                    .getJSONObject("adSdks")
                    .optJSONObject(adSdk.lowerCaseName)
            }
        } catch (ex: JSONException) {
            ErrorLogger.log(ex)
        }
        return null
    }

    fun getMediationConfig(adSdk: AdSdk): JSONObject? {
        try {
            if (config.has("mediations")) {
                return config
                    .getJSONObject("mediations")
                    .optJSONObject(adSdk.lowerCaseName)
            }
        } catch (ex: JSONException) {
            ErrorLogger.log(ex)
        }
        return null
    }

    override fun reportExpSample() {
        // A missing e_s stores 0.0 as exp_sample.
        val sampleVal: Double = config.optDouble("e_s", 0.0)
        SharedStorage.getInstance().putDouble("exp_sample", sampleVal)
    }

    override fun refresh() {

    }

    override val isCacheOnly: Boolean
        get() {
            // True only when the endpoint is an SdkConfigRequest whose isVersionedApi is true; any
            // other endpoint gives false.
            val configEndPoint = fileCacheConfig
                .getConfigEndPoint() as? SdkConfigRequest
            return configEndPoint?.isVersionedApi ?: false
        }

    override val isUpToDate: Boolean
        get() {
            // With the default delay of 259200000 ms, an update made 259199999 ms ago counts as
            // current and one made 259200000 ms ago does not.
            val lastCheckTime = SharedStorage.getInstance()
                .getLong("sdk_c_last_update", 0)
            val maxAllowedDelay = AHConfig.sdkHolder.getLong(
                "delay_time",
                259200000L
            )
            return (System.currentTimeMillis() - lastCheckTime) < maxAllowedDelay
        }
}
