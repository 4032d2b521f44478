/*
 * Wraps a BidMachine ad for the container base and holds the ad only through a weak reference.
 * Queries are answered from two sources: the extractor, which reads the ad when it loads, and the
 * mediator's AdInfo2, which supplies the unit, label, view, size and mediation SDK. destroy
 * releases both sources after the base cleanup.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class BidMachineAdWrapper(
    adObject: Any,
    private val adFormat: AdFormat,
    private val mediatorExtraData: AdInfo2,
    private val extractor: AdDataExtractor2<Any>,
) : BaseAdContainer() {

    init {
        // Weak, so the wrapper does not keep the ad object alive once nothing else holds it.
        setViewRef(WeakReference(adObject))
    }

    override fun destroy() {
        super.destroy()
        extractor.release()
        mediatorExtraData.release()
    }

    override fun getAdDetails(adObject: Any?): String {
        // An extractor with no details gives an empty string, never null.
        return extractor.getDetails() ?: ""
    }

    override fun getDataProvider(): AdDataProvider2<*> = extractor

    override fun start() {
        // The extractor reads the ad in onAdLoaded; nothing more to start.
    }

    fun getAdFormatType(): AdFormatType? = extractor.getAdFormatType()

    fun getExtractedData(): String? {
        return extractor.getData() as? String
    }

    override fun getAdSdk(): AdSdk = AdSdk.BID_MACHINE

    override fun getAdType(): AdType {
        return extractor.getAdType()
    }

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    override fun getAdditionalInfo(): String? = mediatorExtraData.adLabel

    override fun getAdUnitName(): String? = mediatorExtraData.adUnitName

    override fun getAdView(): ViewGroup? {
        // Null whenever the mediator's view is not a ViewGroup.
        return mediatorExtraData.view as? ViewGroup
    }

    override fun getErrorMessage(): String? {
        // The error message is the same extracted data, present only when that data is a String.
        return getExtractedData()
    }

    override fun getSizeConfig(): SizeConfig {
        // The size comes from the mediator data, else from this wrapper's format.
        return mediatorExtraData.adSize ?: SizeConfig(adFormat)
    }

    override fun getMediationSdk(): AdSdk {
        return mediatorExtraData.mediatorSdk
    }

    override fun onAdLoaded(adObject: Any?) {
        // Passes the stored reference, not the adObject argument, to the extractor, and skips
        // extraction when no reference is set.
        getViewRef()?.let { extractor.extract(it) }
    }

    override fun getNetworkPlacement(): Nothing? = null

}
