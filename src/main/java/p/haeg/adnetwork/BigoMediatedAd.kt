package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Wraps a Bigo ad served through a mediator. Placement details come from the mediator data, and ad
 * content comes from the extractor.
 */
class BigoMediatedAd(
    ad: Any,
    private val adFormat: AdFormat,
    private val mediatorExtraData: AdInfo2,
    private var extractor: AdDataExtractor2<Any>
) : BaseAdContainer(),
    AdDataProvider {

    init {
        // The ad is held weakly, so this container does not keep it alive.
        viewRef = WeakReference(ad)
    }

    override fun getMediatorSdk(): AdSdk {
        return mediatorExtraData.getMediatorSdk()
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData.getAdUnitId()
    }

    override fun getAdContainerView(): ViewGroup? {
        val adView = mediatorExtraData.adView
        return adView as? ViewGroup
    }

    override fun getAdSize(): SizeConfig {
        return mediatorExtraData.getAdSize(adFormat)
    }

    override fun getExtraData(): String? {
        return extractor.getExtraData()
    }

    /**
     * After destroy the reference is gone, so a later onAdLoaded extracts nothing, and the
     * extractor's results are cleared.
     */
    override fun destroy() {
        super.destroy()
        viewRef?.clear()
        viewRef = null
        mediatorExtraData.release()
        extractor.reset()
    }

    override fun getDataProvider(): AdDataProvider2<Any>? {
        return extractor
    }

    override fun releaseAd() {
        extractor.release()
    }

    override fun onAdLoaded(any: Any?) {
        // Extraction runs only while the ad reference is still set.
        viewRef?.let { extractor.extract(it) }
    }

    override fun getAdDetails(any: Any?): String {
        return extractor.getDescription()
    }

    override fun getNetworkPlacement(): String {
        return ""
    }

    override fun getAdUnitName(): String? {
        return mediatorExtraData.getAdUnitName()
    }

    override fun getAdFormatType(): AdFormatType? {
        return extractor.getAdFormat()
    }

    override fun getAdType(): AdType {
        return extractor.getAdType()
    }

    override fun getErrorMessage(): String {
        return extractor.getErrorMessage()
    }

    override fun getAdNetworkSdk(): AdSdk {
        return AdSdk.BIGO_ADS
    }
}
