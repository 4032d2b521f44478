package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdapterMismatchListener
import com.appharbr.sdk.engine.AdSdk
import org.json.JSONArray
import org.json.JSONObject

/**
 * The installed versions of the ad networks' SDKs, and the versions the SDK config supports.
 */
object VersionUtils {
    private var nativeAdSupport: JSONObject? = null
    private var adSupported: JSONObject? = null
    private var noNativeConfig = true
    private var mismatchListener: AdapterMismatchListener? = null
    private val checkers: Map<AdSdk, AdapterVersionChecker> by lazy {
        mapOf(AdSdk.ADMOB to AdMobSdkAdapter(), AdSdk.GAM to AdMobSdkAdapter())
    }

    @JvmStatic
    fun setSupportConfig(nativeAdSupport: JSONObject?, adSupported: JSONObject?, noNativeConfig: Boolean) {
        this.nativeAdSupport = nativeAdSupport
        this.adSupported = adSupported
        this.noNativeConfig = noNativeConfig
    }

    @JvmStatic
    fun setAdapterMismatchListener(listener: AdapterMismatchListener?) {
        mismatchListener = listener
    }

    /** The installed SDK version of the network, "0.0.0" when unknown. */
    @JvmStatic
    fun getSdkVersion(adSdk: AdSdk): String = checkers[adSdk]?.takeIf { it.isAvailable() }?.getVersion() ?: "0.0.0"

    /** The supported version entries of the network (ad_ver/sdk_ver pairs) from the SDK config. */
    @JvmStatic
    fun getVersionArray(adSdk: AdSdk): JSONArray? = nativeAdSupport?.optJSONArray(adSdk.lowerCaseName)

    @JvmStatic
    fun readStaticField(clazz: Class<*>, name: String): String? =
        runCatching { clazz.getField(name).get(null)?.toString() }.getOrNull()

    @JvmStatic
    fun readField(clazz: Class<*>, name: String): String? =
        runCatching { clazz.getDeclaredField(name).apply { isAccessible = true }.get(null)?.toString() }.getOrNull()

    @JvmStatic
    fun getStaticField(clazz: Class<*>, name: String): Any? =
        runCatching { clazz.getDeclaredField(name).apply { isAccessible = true }.get(null) }.getOrNull()
}
