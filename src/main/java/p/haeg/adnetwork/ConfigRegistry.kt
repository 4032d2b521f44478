// The SDK's global config state: where the downloaded configs and their timestamps are stored.
package p.haeg.adnetwork

object ConfigRegistry {
    val storage: SharedStorage
        get() = SharedStorage.getInstance()
}
