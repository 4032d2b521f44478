/*
 * Identifies the Mintegral SDK and counts it as enabled when MBConfiguration is on the classpath.
 * Its version comes from the static SDK_VERSION field.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.mbridge.msdk.out.MBConfiguration

class MintegralAdapter : AdapterVersionChecker() {
    val adSdk = AdSdk.MINTEGRAL

    override fun getSdk(): AdSdk {
        return adSdk
    }

    override fun readVersion(): String {
        return readSdkVersion()
    }

    override fun isEnabled(): Boolean {
        return ClassAvailability.isAvailable("com.mbridge.msdk.out.MBConfiguration")
    }

    companion object {
        /**
         * Any exception, including a null field value reaching !!, yields "0".
         */
        fun readSdkVersion(): String {
            try {
                val sdkVersion =
                    VersionUtils.readStaticField(
                        MBConfiguration::class.java,
                        "SDK_VERSION"
                    )!!
                // Versions like "MAL_16.x.x" keep the part after the first '_'
                return if (sdkVersion.contains("_", false)) {
                    // Index 1 is the segment between the first and second '_', so "A_1.2_B" gives
                    // "1.2".
                    sdkVersion.split("_").toTypedArray()[1]
                } else {
                    sdkVersion
                }
            } catch (e: Exception) {
                e.logError()
                return "0"
            }
        }
    }
}
