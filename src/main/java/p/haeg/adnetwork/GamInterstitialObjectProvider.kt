/*
 * Supplies the GAM interstitial ad object and its session to the AdConfig machinery. getAdConfigId
 * picks the object by mediator SDK: MAX gets an InterstitialAd and MESON an
 * AdManagerInterstitialAd, both obtained through AdObjectFactory.safeCast from the ad view. Any
 * other mediator gets the raw ad view. The session is a GamAdObjectHolder that getSession creates
 * lazily and that setAdSession can replace.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd

class GamInterstitialObjectProvider(
    val adNetworkParams: AdNetworkParams,
) : AdConfig() {

    private var adSession: AdAdapter? = null

    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    /**
     * Passing null here makes the next getSession build a fresh holder.
     */
    override fun setAdSession(adSession: AdAdapter?) {
        this.adSession = adSession
    }

    /**
     * Goes through getSession, so it never returns null.
     */
    override fun getAdSession(): AdAdapter = getSession()

    /**
     * Resolves the GAM (Google Ad Manager) interstitial ad object based on the
     * mediator SDK: an InterstitialAd for MAX, an AdManagerInterstitialAd for Meson,
     * otherwise the original ad view.
     */
    override fun getAdConfigId(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> {
                createGamInterstitial()
            }

            AdSdk.MESON -> {
                createAdManagerInterstitial()
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    /** Built once, on first use. */
    override fun getSession(): AdAdapter = adSession ?: createAdObjectHolder().also { adSession = it }

    private fun createAdObjectHolder(): GamAdObjectHolder {
        val currentEA = GamAdObjectHolder(adNetworkParams)
        return currentEA
    }

    override fun getNothing(): Nothing? {
        return null
    }

    fun createGamInterstitial(): Any? {
        // Without the GMS InterstitialAd class the raw ad view is returned, whereas the Meson path
        // below returns null in that case.
        if (!ClassAvailability.isAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            return adNetworkParams.adView
        }

        // The hard cast expects the GAM interstitial config to be a GamInterstitialConfig and
        // throws ClassCastException otherwise.
        val config = AdConfigManager.getInstance()
            .getAdapterInstance(AdSdk.GAM, AdFormat.INTERSTITIAL) as GamInterstitialConfig
        return AdObjectFactory.safeCast(
            ReflectionId.GAM_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            adNetworkParams.adView,
            config.objConfig.md,
        )
    }

    fun createAdManagerInterstitial(): Any? {
        if (!ClassAvailability.isAvailable("com.google.android.gms.ads.admanager.AdManagerInterstitialAd")) return null
        return AdObjectFactory.safeCast(
            null,
            AdManagerInterstitialAd::class.java,
            adNetworkParams.adView,
            3
        )
    }

}
