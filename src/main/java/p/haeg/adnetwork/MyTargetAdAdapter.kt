package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class MyTargetAdAdapter(
    adObject: Any,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private var extractor: AdExtractor,
) : BaseAdContainer(), AdDataProvider {
    init {
        // Holds the ad object weakly so this adapter does not keep it alive.
        setViewRef(WeakReference(adObject))
    }

    override fun getErrorMessage(): Void? {
        return null
    }

    override fun destroy() {
        // Base cleanup runs first, then the extractor and the extra data are released.
        super.destroy()
        extractor.release()
        mediatorExtraData.clear()
    }

    override fun getAdDetails(view: Any?): String? {
        return extractor.getAdDetails()
    }

    override fun getDataProvider(): AdDataSource<*> {
        return extractor
    }

    override fun reset() {
        extractor.reset()
    }

    override fun getExtractorData(): AdNetworkExtAdObject? {
        return extractor.getExtractedData()
    }

    override fun getCreativeId(): String? {
        return extractor.getCreativeId()
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.MYTARGET
    }

    override fun getAdType(): AdFormatType {
        return extractor.getAdType()
    }

    override fun getAdUnitId(): String {
        val s = mediatorExtraData.getAdUnitId()
        return s
    }

    override fun getAdUnitName(): String? {
        return mediatorExtraData.getAdUnitName()
    }

    override fun getAdView(): ViewGroup? {
        val o = mediatorExtraData.getMediatorView()
        // Returns null when the mediator view is missing or is not a ViewGroup.
        return if (o is ViewGroup) o else null
    }

    override val networkPlacement: Void?
        get() = null

    override fun getAdSize(): SizeConfig {
        val size = mediatorExtraData.getAdSize(adFormat)
        return size
    }

    override fun getMediatorSdk(): AdSdk {
        val sdk = mediatorExtraData.getMediatorSdk()
        return sdk
    }

    override fun onAdLoaded(ad: Any?) {
        val reference = viewRef
        if (reference != null) {
            // The view is handed to the extractor only if a reference was set.
            extractor.setView(reference)
        }
    }
}
