// The block info of each native ad a verifier was given, held by the ad (weakly) until the ad is gone.
package p.haeg.adnetwork

import java.util.WeakHashMap

class NativeAdRegistry {
    private val infos = WeakHashMap<Any, BlockInfo>()

    @Synchronized
    fun register(ad: Any, info: BlockInfo) {
        infos[ad] = info
    }
}
