/*
 * Wraps a Yandex ad for the container base and keeps the ad in a weak reference. Queries are
 * answered from the extractor, which reads the ad on load, and from the mediator's AdInfo2.
 * destroy clears and drops the reference, then releases the mediator data and the extractor.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class YandexAdWrapper(
    ad: Any,
    private val adFormat: AdFormat,
    private val mediatorExtraData: AdInfo2,
    private val extractor: AdDataExtractor2<*>,
) : BaseAdContainer() {

    init {
        setViewRef(WeakReference(ad))
    }

    override fun getAdDetails(adObject: Any?): String {
        // Null and empty extractor details both fall through to the mediator's adIdentifier, then
        // to an empty string. For example, details "" with adIdentifier "x" gives "x".
        var details = extractor.getDetails() ?: ""
        // Fall back to the mediator's details when the extractor found nothing
        if (details.isEmpty()) {
            details = mediatorExtraData.adIdentifier ?: ""
        }
        return details
    }

    override fun destroy() {
        // Clears the referent before dropping the reference, so any other holder of the same
        // WeakReference also sees null.
        getViewRef()?.clear()
        setViewRef(null)
        mediatorExtraData.release()
        extractor.release()
    }

    override fun getDataProvider(): AdDataProvider2<*> = extractor

    override fun start() {
        // The extractor reads the ad in onAdLoaded; nothing more to start.
    }

    fun getAdFormatType(): AdFormatType? = extractor.getAdFormatType()

    fun getExtractedData(): String? = extractor.getData() as? String

    override fun getAdSdk(): AdSdk = AdSdk.YANDEX

    override fun getAdType(): AdType {
        return extractor.getAdType()
    }

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    /**
     * Always an empty string here, never null.
     */
    override fun getNetworkPlacement(): String? = ""

    override fun getAdditionalInfo(): String? = mediatorExtraData.adLabel

    override fun getAdUnitName(): String? = mediatorExtraData.adUnitName

    override fun getAdView(): ViewGroup? {
        return mediatorExtraData.view as? ViewGroup
    }

    override fun getErrorMessage(): String? {
        // Reads the extractor's data directly and gives null unless that data is a String.
        return extractor.getData() as? String
    }

    override fun getSizeConfig(): SizeConfig {
        // The size always follows this wrapper's format, and the mediator's data is not consulted.
        return SizeConfig(adFormat)
    }

    override fun getMediationSdk(): AdSdk {
        return mediatorExtraData.mediatorSdk
    }

    override fun onAdLoaded(adObject: Any?) {
        // Extraction uses the stored reference rather than the argument and is skipped after
        // destroy has set it to null.
        getViewRef()?.let { extractor.extract(it) }
    }

}
