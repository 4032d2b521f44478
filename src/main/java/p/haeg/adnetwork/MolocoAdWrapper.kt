/*
 * Wraps a Moloco ad for the BaseAdContainer contract. The ad is held only weakly; ad data and type
 * come from the extractor, while unit id, label, name, view and mediator SDK come from the
 * mediator data. Ad data is read in onAdLoaded, and destroy drops the reference and releases both
 * sources.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class MolocoAdWrapper(
    ad: Any,
    private val adFormat: AdFormat,
    private val mediatorExtraData: AdInfo2,
    private val extractor: AdDataExtractor2<Any>,
) : BaseAdContainer() {

    init {
        viewRef = WeakReference(ad)
    }

    override fun getAdType(): AdType = extractor.getAdType()

    override fun getAdUnitId(): String = mediatorExtraData.getAdUnitId()

    override fun getNetworkPlacement(): String = ""

    val mediatorSdkName: String?
        get() = mediatorExtraData.getMediatorSdk().getName()

    override fun getAdditionalInfo(): String? = mediatorExtraData.adLabel

    override fun getAdUnitName(): String? = mediatorExtraData.adUnitName

    override fun getAdView(): ViewGroup? = mediatorExtraData.view as? ViewGroup


    override fun getAdDetails(ad: Any?): String {
        var result = extractor.getDetails() ?: ""
        // Details fall back to the ad identifier when the extractor gives null or an empty string;
        // with both missing the result is empty.
        if (result.isEmpty()) {
            result = mediatorExtraData.adIdentifier ?: ""
        }
        return result
    }

    /**
     * The extractor's data counts as the message only when it is a String; any other value gives
     * null.
     */
    override fun getErrorMessage(): String? = extractor.getData() as? String

    override fun getMediationSdk(): AdSdk {
        return mediatorExtraData.getMediatorSdk()
    }

    override fun onAdLoaded(ad: Any?) {
        viewRef?.let {
            extractor.extract(it)
        }
    }

    override fun getDataProvider(): AdDataProvider2<Any> {
        return extractor
    }

    override fun start() {
        // The extractor reads the ad in onAdLoaded; nothing more to start.
    }

    fun getAdFormatType(): AdFormatType? {
        return extractor.getAdFormatType()
    }

    fun getRawData(): String? {
        return extractor.getData() as? String
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.MOLOCO
    }

    override fun getSizeConfig(): SizeConfig {
        return SizeConfig(adFormat)
    }

    override fun destroy() {
        // After this, onAdLoaded does nothing, since viewRef is null.
        viewRef?.clear()
        viewRef = null

        mediatorExtraData.release()

        extractor.clearData()
    }
}
