// Whether the SDK's player feature (muting ads' video) is on in the SDK's configuration.
package p.haeg.adnetwork

object PlayerFeatureFlags {
    @JvmStatic
    fun isEnabled(): Boolean = SdkController.getConfiguration()?.muteAds == true
}
