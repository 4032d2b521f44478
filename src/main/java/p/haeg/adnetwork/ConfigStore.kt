// A remote config kept as a cached file: its endpoint and cache keys, and how its payload is checked and decoded.
package p.haeg.adnetwork

import org.json.JSONObject

abstract class ConfigStore(val fileCacheConfig: FileCacheConfig) {
    abstract var config: JSONObject
    abstract val isReady: Boolean
    abstract val isCacheOnly: Boolean
    abstract val isUpToDate: Boolean

    abstract fun getTimeout(): Long

    abstract fun loadConfig(data: String?)

    abstract fun refresh()

    abstract fun isConfigValid(): Boolean

    @Throws(Exception::class)
    abstract fun decodeConfig(rawData: String): String

    abstract fun isValidJson(decodedData: String): Boolean

    abstract fun invalidate()

    abstract fun reportExpSample()
}
