/*
 * Reports the IronSource SDK version and counts as enabled only when the IronSourceUtils class can
 * be loaded at runtime.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.ironsource.mediationsdk.utils.IronSourceUtils

class IronSourceAdapter: AdapterVersionChecker() {

    private val adSdk = AdSdk.IRONSOURCE

    override fun isEnabled(): Boolean {
        return ClassAvailability.isClassAvailable(IRON_SOURCE_LEVEL)
    }

    override fun readVersion(): String {
        return IronSourceUtils.getSDKVersion()
    }

    override fun getSdk(): AdSdk {
        return adSdk
    }

    companion object {
        private const val IRON_SOURCE_LEVEL = "com.ironsource.mediationsdk.utils.IronSourceUtils"
    }
}
