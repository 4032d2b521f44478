/*
 * Reports AdMob to the version checker. The SDK counts as enabled only when ClassAvailability
 * finds the MobileAds class. Its version comes from MobileAds when the VersionInfo class is
 * present, and otherwise from a fixed string.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.google.android.gms.ads.MobileAds

class AdMobSdkAdapter : AdapterVersionChecker() {

    private val adSdk = AdSdk.ADMOB

    override fun getSdk(): AdSdk {
        return adSdk
    }

    override fun readVersion(): String {
        return getVersionName()
    }

    override fun isEnabled(): Boolean {
        return ClassAvailability.isAvailable("com.google.android.gms.ads.MobileAds")
    }

    companion object {
        fun getVersionName(): String {
            return if (ClassAvailability.isAvailable("com.google.android.gms.ads.VersionInfo")) {
                MobileAds.getVersion().toString()
            } else {
                // Fallback when the SDK does not expose VersionInfo
                "23.2.0"
            }
        }
    }
}
