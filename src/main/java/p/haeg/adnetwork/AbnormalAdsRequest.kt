/*
 * Builds a non-async POST request that reports a list of abnormal ads as JSON. buildRequest pairs
 * the URL from getEndpointUrl with the body from buildRequestBody and the shared response
 * listener, then adds a JSON content type header. The body wraps SDK, app and device fields around
 * an abnormal_ads array made by Gson. Gson's List serializer strips each ad object of entries
 * holding -1 or an empty array before the array is copied into an org.json JSONArray.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.features.abnormalads.AbNormalAd
import com.appharbr.unity.mediation.AHUnityMediators
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

class AbnormalAdsRequest<T>(private val abnormalAds: List<AbNormalAd>) :
    AbstractConfigRequest<T>(null) {

    override val isAsync: Boolean
        get() = false

    override val dataClass: Class<T>?
        get() = responseClass

    override fun buildRequest(): RequestInfo<T> {
        val apiRequest =
            RequestInfo(
                HttpMethod.POST,
                getEndpointUrl(),
                buildRequestBody(),
                newResponseListener
            )

        val headers: HashMap<String, String> = HashMap()
        headers["Content-type"] = "application/json"
        apiRequest.setHeaders(headers, false)
        return apiRequest
    }

    /**
     * Wraps serializeAbnormalAds as a Gson serializer so buildRequestBody can register it for List
     * values.
     */
    fun createSerializer(): JsonSerializer<List<*>> =
        JsonSerializer { src, typeOfSrc, context -> serializeAbnormalAds(src, typeOfSrc, context) }

    fun buildRequestBody(): JSONObject {
        // A new Gson is built on each call, so every body gets the filtering serializer.
        val gson = GsonBuilder().registerTypeAdapter(List::class.java, createSerializer())
            .create();

        val abnormalAdsJson = gson.toJsonTree(
            abnormalAds,
            object : TypeToken<List<AbNormalAd>>() {}.type
        )

        return JSONObject().apply {
            put("key", GlobalParams.apiKey)
            put("client_ver", GlobalParams.versionName)
            put("ua", GlobalParams.userAgent)
            put("sdk_ver", "2.20.1")
            // Holds the Unity version only when the Unity mediation class is present; otherwise
            // null is put, which org.json treats as removing the key, so u_ver is left out.
            put(
                "u_ver",
                if (ClassAvailability.isAvailable("com.appharbr.unity.mediation.AHUnityMediators")) {
                    AHUnityMediators.getUnityVersion()
                } else {
                    null
                }
            )
            put("platform", "android-sdk")
            // Null when no configuration is loaded, and then the key is left out in the same way.
            put("i_time_limit", SdkController.getConfiguration()?.getTimeLimit())
            put("bundle_id", GlobalParams.packageName)
            put("bundle_ver", GlobalParams.versionName)
            put("schema_ver", "1.0.4")
            // Gson's tree is written to text and reparsed, since org.json cannot hold Gson
            // JsonElement values.
            put("abnormal_ads", JSONArray(abnormalAdsJson.toString()))
        }
    }

    fun getEndpointUrl(): String {
        // The API address (the api_url setting, else "https:" + the stored apiUrl) with the endpoint appended.
        val abnormalEndpoint = ComponentManager.blStorage().get("abnormalEndpoint", "v2/sdkabn")
        return apiUrl(abnormalEndpoint)
    }

    companion object {

        @JvmStatic
        fun serializeAbnormalAds(
            src: List<*>,
            typeOfSrc: Type,
            context: JsonSerializationContext,
        ): JsonElement {
            // Serializes the list through the context and requires an array of objects; any other
            // shape throws IllegalStateException through error().
            val jsonElement = context.serialize(src)
            val jsonArray =
                jsonElement as? JsonArray
                    ?: error("Not a JSON Array: $jsonElement")

            jsonArray.forEach { element ->
                val jsonObject =
                    element as? JsonObject
                        ?: error("Not a JSON Object: $element")

                // Mutates each object inside the array, so the returned array carries the trimmed
                // ads; for example {"a":-1,"b":[],"c":0} becomes {"c":0}.
                jsonObject.entrySet().removeAll(DefaultValueEntryFilter)
            }
            return jsonArray
        }
    }

    // Matches entries holding the number -1 or an empty array, which are left out of the payload
    private object DefaultValueEntryFilter : (Map.Entry<String, JsonElement>) -> Boolean {
        /**
         * Only a boxed Int or Long equal to -1 matches, so a Double -1.0 is kept. Arrays match
         * only when empty. Strings, booleans, nulls and objects never match.
         */
        override fun invoke(entry: Map.Entry<String, JsonElement>): Boolean {
            val value = entry.value
            if (value is JsonPrimitive && value.isNumber) {
                return when (val number = value.asNumber) {
                    is Int -> number == -1
                    is Long -> number == -1L
                    else -> false
                }
            }
            return value is JsonArray && value.size() == 0
        }
    }
}
