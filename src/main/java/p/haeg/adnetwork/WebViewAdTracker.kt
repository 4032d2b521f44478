package p.haeg.adnetwork

import java.lang.ref.WeakReference

class WebViewAdTracker(adNetworkParams: AdNetworkParams) : AdViewAdapter(adNetworkParams) {

    override fun trackView(adView: WeakReference<Any>) {
        // Delegates with an empty second argument and swallows any exception, so tracking never
        // throws.
        try {
            trackView(adView, "")
        } catch (e: Exception) {
        }
    }
}
