/*
 * Abstract base that reads an SDK version once and checks it against a table of verified versions
 * for that SDK. The first call to getVersion runs readVersion and then updateVersions, which fills
 * in sdkVersion, adVersion and adapterStatus. Until that call, those getters return their
 * defaults: empty strings and VERSION_MISMATCH. Subclasses provide isEnabled, readVersion and
 * getSdk.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.AdapterStatus
import com.appharbr.sdk.engine.AdSdk


abstract class AdapterVersionChecker {

    private var sdkVersion = ""
    private var adapterStatus = AdapterStatus.VERSION_MISMATCH
    private var adVersion = ""

    open fun isAvailable(): Boolean = isEnabled()

    abstract fun isEnabled(): Boolean

    /**
     * Gets the SDK version
     */
    abstract fun readVersion(): String

    /**
     * Gets the SDK whose verified versions are checked
     */
    abstract fun getSdk(): AdSdk

    fun getSdkVersion() = sdkVersion

    fun getAdapterStatus() = adapterStatus

    fun getAdVersion() = adVersion

    fun getVersion(): String {
        return versionLazy.value
    }

    /**
     * Runs readVersion and updateVersions only on first access, and later getVersion calls return
     * the cached string without checking again.
     */
    private val versionLazy = lazy {
        readVersion().also { version ->
            updateVersions(version)
        }
    }

    private fun updateVersions(sdkVersion: String) {
        // When there is no version array for the SDK, the method returns early and the fields keep
        // their defaults.
        val versionArray = VersionUtils.getVersionArray(getSdk()) ?: return

        // Each entry is a map from field name to value, sorted ascending by ad_ver through
        // AdVersionComparator, with a missing ad_ver treated as "0".
        val sortedAdVersions: List<Map<String, String>> =
            com.google.gson.GsonBuilder().create().fromJson(versionArray.toString(), ArrayList<Map<String, String>>().javaClass)
                .sortedWith(AdVersionComparator("0")::compareAdVersions) // sort by ad version

        // Expects at least one entry, because first() throws on an empty list.
        val lowestEntry = sortedAdVersions.first()
        val highestEntry = sortedAdVersions.last()

        // The parameter shadows the field, so this assignment sets the field to a range such as
        // "1.0 - 3.2". A missing sdk_ver shows up as "null" in the text.
        this.sdkVersion = lowestEntry["sdk_ver"] + " - " + highestEntry["sdk_ver"]

        // Keeps only the entries for which compareVersions("2.20.1", sdk_ver) is non-negative. A
        // missing sdk_ver counts as "0".
        val constructedAdVersions: List<Map<String, String>> =
            sortedAdVersions.filter { ad ->
                compareVersions(
                    "2.20.1",
                    ad["sdk_ver"] ?: "0"
                ) >= 0
            }
        // When no entry passes the filter, adVersion and adapterStatus are left unchanged.
        if (constructedAdVersions.isNotEmpty()) {
            val lowestAdEntry = constructedAdVersions.first()
            val highestAdEntry = constructedAdVersions.last()

            this.adVersion = lowestAdEntry["ad_ver"] + " - " + highestAdEntry["ad_ver"]

            // The version that was read is checked against the ad_ver bounds, not the sdk_ver
            // ones, inclusive at both ends. For example, with bounds 1.2 and 1.5, a version of 1.3
            // gives COMPLETE and 1.6 gives VERSION_MISMATCH.
            val isNewerOrEqualToVerifiedVersions =
                compareVersions(
                    sdkVersion,
                    lowestAdEntry["ad_ver"] ?: "0"
                ) >= 0

            val isOlderOrEqualToVerifiedVersions =
                compareVersions(
                    sdkVersion,
                    highestAdEntry["ad_ver"] ?: "0"
                ) <= 0

            this.adapterStatus =
                if (isNewerOrEqualToVerifiedVersions && isOlderOrEqualToVerifiedVersions)
                    AdapterStatus.COMPLETE
                else
                    AdapterStatus.VERSION_MISMATCH
        }
    }

    /**
     * Orders entries by their ad_ver value, using the given zero string for entries that have
     * none.
     */
    class AdVersionComparator(val zero: String) {

        fun compareAdVersions(left: Map<String, String>, right: Map<String, String>): Int {
            val leftAdVer = left["ad_ver"] ?: zero
            val rightAdVer = right["ad_ver"] ?: zero

            return compareVersions(leftAdVer, rightAdVer)
        }

    }
}
