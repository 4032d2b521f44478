// The wrapper of one InMobi native ad: its facts from the ad's AdInfo2, its content as InMobiAdInstance serializes it.
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

class InMobiNativeAdWrapper(adObject: Any?, adInfo: AdInfo2) :
    NativeAdProcessor(adInfo, AdFormatType.NATIVE_AD, AdFormat.NATIVE, InMobiNativeExtractor()) {

    init {
        setViewRef(WeakReference(adObject))
    }

    /** Reads the InMobi native ad's texts and links into JSON. */
    private class InMobiNativeExtractor : AdDataExtractor2<JSONObject>() {
        private var data: JSONObject? = null

        override fun extract(adView: WeakReference<Any>) {
            adView.get()?.let { data = InMobiAdInstance().serializeNativeAd(it) }
        }

        override fun getData(): JSONObject? = data

        override fun clearData() {
            data = null
        }
    }
}
