/*
 * Adapts a MyTarget ad object to BaseAdContainer. The ad itself is held weakly, ad data is
 * delegated to an AdDataExtractor2, and unit, view, size and mediation details come from AdInfo2.
 * onAdLoaded runs the extractor over the stored reference. Until the extractor has data,
 * isSupported is false, and getExtractorData and getCreativeId return whatever the extractor
 * currently holds. destroy runs the base cleanup, then releases the extractor and clears the extra
 * data.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class MyTargetAdAdapter(
    adObject: Any?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: AdInfo2,
    private var extractor: AdDataExtractor2<Any>,
) : BaseAdContainer(), AdDataProvider {
    init {
        // A weak reference lets the ad object be garbage-collected while this container still
        // exists.
        setViewRef(WeakReference(adObject))
    }

    override fun getErrorMessage(): String? {
        return null
    }

    override fun destroy() {
        super.destroy()
        extractor.release()
        mediatorExtraData.clear()
    }

    override fun getAdDetails(view: Any?): String {
        // A null detail string from the extractor becomes an empty string.
        return extractor.getDetails() ?: ""
    }

    override fun getDataProvider(): AdDataProvider2<*> {
        return extractor
    }

    fun reset() {
        // Only the extracted data is cleared; unlike destroy, the extractor stays usable and the
        // extra data is kept.
        extractor.clearData()
    }

    override fun isBlocked(info: BlockInfo?): Boolean = checkAdBlock(info)

    /** Supported once the extractor has read the ad's data. */
    override fun isSupported(): Boolean = extractor.getData() != null

    fun getExtractorData(): Any? {
        return extractor.getData()
    }

    fun getCreativeId(): String? {
        return extractor.getCreativeId()
    }

    override fun start() {}

    override fun getAdditionalInfo(): String? = null

    override fun getAdSdk(): AdSdk {
        return AdSdk.MYTARGET
    }

    override fun getAdType(): AdType {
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
        val o = mediatorExtraData.getView()
        // A view that is not a ViewGroup is reported as null.
        return if (o is ViewGroup) o else null
    }

    override fun getNetworkPlacement(): String? = null

    override fun getSizeConfig(): SizeConfig {
        // When the extra data has no size, a SizeConfig built from the ad format is used.
        val size = mediatorExtraData.getAdSize() ?: SizeConfig(adFormat)
        return size
    }

    override fun getMediationSdk(): AdSdk {
        val sdk = mediatorExtraData.getMediatorSdk()
        return sdk
    }

    override fun onAdLoaded(ad: Any?) {
        // Extraction runs only when a view reference exists; the ad argument is not used.
        val reference = viewRef
        if (reference != null) {
            extractor.extract(reference)
        }
    }
}
