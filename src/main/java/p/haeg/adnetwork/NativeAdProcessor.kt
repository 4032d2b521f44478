// The wrapper of one ad whose creative the network hands over as data: the ad's facts come from its AdInfo2, the
// creative's (its data, creative id, kind and format type) from the extractor.
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

open class NativeAdProcessor(
    val adInfo: AdInfo2,
    adFormatType: AdFormatType,
    private val adFormat: AdFormat,
    private val extractor: AdDataExtractor2<*>,
) : BaseAdContainer(), AdDataProvider {
    private val givenFormatType = adFormatType

    init {
        setViewRef(WeakReference(adInfo.getAdObject()))
    }

    /** The extractor's format type once its data tells it, else the one given. */
    val adFormatType: AdFormatType
        get() = extractor.getAdFormatType() ?: givenFormatType

    override fun onAdLoaded(ad: Any?) {
        ad?.let { extractor.extract(WeakReference(it)) }
    }

    override fun getDataProvider(): AdDataProvider2<*> = extractor

    override fun isBlocked(info: BlockInfo?): Boolean = checkAdBlock(info)

    /** Supported once the ad's content was read. */
    override fun isSupported(): Boolean = extractor.getData() != null

    override fun getAdDetails(invoker: Any?): String = extractor.getDetails() ?: ""

    fun getCreativeId(): String? = extractor.getCreativeId()

    /** The creative's data as text, for the ad's block info. */
    fun getDetails(): String? = extractor.getDetails()

    override fun getAdType(): AdType = extractor.getAdType()

    override fun start() {}

    override fun getAdditionalInfo(): String? = adInfo.getAdLabel()

    override fun getAdSdk(): AdSdk = adInfo.getAdSdk()

    override fun getMediationSdk(): AdSdk = adInfo.getMediatorSdk()

    override fun getAdUnitId(): String = adInfo.getAdUnitId()

    override fun getAdUnitName(): String? = adInfo.getAdUnitName()

    override fun getNetworkPlacement(): String? = null

    override fun getAdView(): ViewGroup? = adInfo.getView() as? ViewGroup

    override fun getErrorMessage(): String? = null

    override fun getSizeConfig(): SizeConfig = adInfo.getSizeConfig() ?: SizeConfig(adFormat)

    override fun destroy() {
        super.destroy()
        extractor.release()
        adInfo.release()
    }
}
