package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * The data of one IronSource banner: the JSON its config's tag path leads to, read from the banner
 * when it loads and again when it starts showing (the reader keeps the first value it finds).
 */
class BannerAdapter(
    config: AdEventListener2?,
    mediationSdk: AdSdk,
    adFormat: AdFormat,
    val adUnitId: String
) : AdDataProvider2<Any> {

    private val reader = AdViewJsonReader(config, mediationSdk, adFormat, ReflectionId.IRONSOURCE_BANNER_JSON)
    private var adView: WeakReference<Any> = WeakReference(null)

    fun onAdLoaded(adView: WeakReference<Any>) {
        this.adView = adView
        reader.extract(adView)
    }

    fun start() = reader.extract(adView)

    fun getDetails(): String? = reader.getData()

    override fun getData(): String? = reader.getData()

    fun release() {
        adView = WeakReference(null)
        reader.release()
    }
}
