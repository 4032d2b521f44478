/*
 * Immutable holder that ties a cached file name to the config request that serves it and to two
 * preference keys, one for the last caching time and one for existence.
 */
package p.haeg.adnetwork

class FileCacheConfig
    (
    private val fileNameToCache: String,
    private val configEndPoint: AbstractConfigRequest<Any>,
    private val lastCachingTimePrefKey: String,
    private val existencePrefKey: String
) {

    fun getFileName(): String {
        return fileNameToCache
    }

    fun getConfigEndPoint(): AbstractConfigRequest<Any> {
        return configEndPoint
    }

    fun getLastCachingTimePrefKey(): String {
        return lastCachingTimePrefKey
    }

    fun getExistencePrefKey(): String {
        return existencePrefKey
    }

}
