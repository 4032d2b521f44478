package p.haeg.adnetwork

import java.lang.ref.WeakReference

class MediationAdapterFactory {

    fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        val adWrapper = ViewabilityChecker(adNetworkParams)
        adNetworkParams.setAdWrapper(adWrapper)
        // The view is set before viewable is read, because that flag picks the adapter.
        adWrapper.setView(WeakReference(adNetworkParams.adView))

        return if (adWrapper.viewable) {
            ViewabilityAdapter(adNetworkParams)
        } else {
            PrebidInterstitialAdapter(adNetworkParams)
        }
    }
}
