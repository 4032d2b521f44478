package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class BidMachineAdWrapper(
    adObject: Any,
    private val adFormat: AdFormat,
    private val mediatorExtraData: AdInfo,
    private val extractor: AdDataExtractor<Any>,
) : BaseAdContainer(), AdDataProvider {

    init {
        setViewRef(WeakReference(adObject))
    }

    override fun destroy() {
        // Base teardown first, then the extractor, then the mediator data.
        super.destroy()
        extractor.release()
        mediatorExtraData.destroy()
    }

    override fun getAdDetails(adObject: Any?): String {
        // Returned as is, with no fallback when empty.
        return extractor.getDetails()
    }

    override fun getMetaDataExtractor(): MetaDataExtractor<*> = extractor

    override fun startExtraction() {
        extractor.startExtraction()
    }

    override fun getAdFormatType(): AdFormatType = extractor.getAdFormatType()

    override fun getExtractedData(): String? {
        return extractor.getExtractedData()
    }

    override fun getAdSdk(): AdSdk? = AdSdk.BID_MACHINE

    override fun getAdType(): AdType {
        return extractor.getAdType()
    }

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    override fun getMediatorInfo(): String? = mediatorExtraData.getMediatorInfo()

    override fun getAdView(): ViewGroup? {
        return mediatorExtraData.adView as? ViewGroup
    }

    override fun getErrorMessage(): String? {
        // Same value as getExtractedData.
        return extractor.getExtractedData()
    }

    override fun getAdSize(): SizeConfig {
        // The size comes from the mediator data for this wrapper's format.
        return mediatorExtraData.getAdSize(adFormat)
    }

    override fun getMediatorSdk(): AdSdk {
        return mediatorExtraData.mediatorSdk
    }

    override fun onAdLoaded(adObject: Any) {
        // Does nothing once the view reference is cleared.
        getViewRef()?.let { extractor.onAdLoaded(it) }
    }

    /**
     * The placement is always null.
     */
    override fun getNetworkPlacement(): Nothing? = null

}
