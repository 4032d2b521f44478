/*
 * Supplies the AdMost SDK constant, its version from the AdMost singleton, and an enabled flag set
 * by whether a named class can be found at runtime.
 */
package p.haeg.adnetwork

import admost.sdk.base.AdMost
import com.appharbr.sdk.engine.AdSdk

class AdMostAdapter : AdapterVersionChecker() {

    val adSdk = AdSdk.ADMOST

    override fun getSdk(): AdSdk {
        return adSdk
    }

    override fun readVersion(): String {
        return AdMost.getInstance().version
    }

    override fun isEnabled(): Boolean {
        return ClassAvailability.isAvailable("admost.sdk.base.AdMost_")
    }
}
