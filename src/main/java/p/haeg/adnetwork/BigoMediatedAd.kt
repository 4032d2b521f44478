/*
 * Container for a mediated Bigo ad. It holds the ad object by weak reference and answers queries
 * from two sources: mediatorExtraData supplies the mediator, ad unit, view and size, and the
 * extractor supplies the creative id, details, ad type and error data. The extractor reads the ad
 * only in onAdLoaded, so its getters have nothing to report before that. destroy drops the
 * reference, releases the mediator data and clears the extracted data.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BigoMediatedAd(
    ad: Any,
    private val adFormat: AdFormat,
    private val mediatorExtraData: AdInfo2,
    private var extractor: AdDataExtractor2<Any>
) : BaseAdContainer() {

    init {
        // A weak reference keeps this container from holding the ad object in memory.
        viewRef = WeakReference(ad)
    }

    override fun getMediationSdk(): AdSdk {
        return mediatorExtraData.getMediatorSdk()
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData.getAdUnitId()
    }

    override fun getAdView(): ViewGroup? {
        val adView = mediatorExtraData.view
        // A view that is not a ViewGroup is returned as null.
        return adView as? ViewGroup
    }

    override fun getSizeConfig(): SizeConfig {
        // When the mediator gives no size, a size built from the ad format is used.
        return mediatorExtraData.adSize ?: SizeConfig(adFormat)
    }

    override fun getAdditionalInfo(): String? {
        return extractor.getCreativeId()
    }

    override fun destroy() {
        // The parent's cleanup runs first. After the reference is nulled, a later onAdLoaded no
        // longer passes anything to the extractor.
        super.destroy()
        viewRef?.clear()
        viewRef = null
        mediatorExtraData.release()
        extractor.clearData()
    }

    override fun getDataProvider(): AdDataProvider2<Any>? {
        return extractor
    }

    override fun start() {
        // The extractor reads the ad in onAdLoaded; nothing more to start.
    }

    /**
     * Calls the extractor's release, whereas destroy calls clearData and does not call release.
     */
    fun releaseAd() {
        extractor.release()
    }

    override fun onAdLoaded(any: Any?) {
        viewRef?.let { extractor.extract(it) }
    }

    override fun getAdDetails(any: Any?): String {
        return extractor.getDetails() ?: ""
    }

    override fun getNetworkPlacement(): String {
        return ""
    }

    override fun getAdUnitName(): String? {
        return mediatorExtraData.getAdUnitName()
    }

    fun getAdFormatType(): AdFormatType? {
        return extractor.getAdFormatType()
    }

    override fun getAdType(): AdType {
        return extractor.getAdType()
    }

    override fun getErrorMessage(): String? {
        // The extractor's data is used as the error message only when it is a String, and
        // otherwise the result is null.
        return extractor.getData() as? String
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.BIGO_ADS
    }
}
