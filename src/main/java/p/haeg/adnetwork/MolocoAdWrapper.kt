package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Holds the ad only through a weak reference. Ad details come from the extractor first, with the
 * mediator extra data as fallback.
 */
class MolocoAdWrapper(
    ad: Any,
    private val adFormat: AdFormat,
    private val mediatorExtraData: AdInfo2,
    private val extractor: ImageLoaderHolder<Any>,
) : BaseAdContainer(), AdDataProvider {

    init {
        viewRef = WeakReference(ad)
    }

    override val adType: AdType
        get() = extractor.adType

    override val adUnitId: String
        get() = mediatorExtraData.getAdUnitId()

    override val networkPlacement: String
        get() = ""

    override val mediatorSdkName: String?
        get() = mediatorExtraData.getName()

    override val adView: ViewGroup?
        get() = mediatorExtraData.adView as? ViewGroup


    override fun getAdDetails(ad: Any?): String {
        var result = extractor.getContent()
        // An empty extractor result falls back to the mediator details, and a null from there
        // becomes "", so the result is never null.
        if (result.isEmpty()) {
            result = mediatorExtraData.getAdDetails(getMediatorSdk(), getAdSdk()) ?: ""
        }
        return result
    }

    override val data: String?
        get() = extractor.data as? String

    override fun getMediatorSdk(): AdSdk {
        return mediatorExtraData.getMediatorSdk()
    }

    override fun onAdLoaded(ad: Any?) {
        // Attaches only while the reference is set, so after destroy this does nothing.
        viewRef?.let {
            extractor.attach(it)
        }
    }

    override fun getDataExtractor(): AdDataExtractor<Any> {
        return extractor
    }

    override fun load() {
        extractor.load()
    }

    override fun getAdFormatType(): AdFormatType {
        return extractor.getAdFormatType()
    }

    override fun getRawData(): String? {
        return extractor.data as? String
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.MOLOCO
    }

    override fun createAdData(): MolocoAdData {
        return MolocoAdData(adFormat)
    }

    override fun destroy() {
        // The reference is cleared and nulled first, so a later onAdLoaded cannot attach to a
        // released extractor.
        viewRef?.clear()
        viewRef = null

        mediatorExtraData.release()

        extractor.clear()
    }
}
