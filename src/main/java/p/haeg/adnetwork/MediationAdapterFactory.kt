package p.haeg.adnetwork

import java.lang.ref.WeakReference

class MediationAdapterFactory {

    fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        val adWrapper = PrebidExtraResolver(adNetworkParams)
        adNetworkParams.setAdWrapper(adWrapper)
        // The view is set before isVast is read, because that flag picks the adapter.
        adWrapper.bindPrebidExtraId(WeakReference(adNetworkParams.adView))

        return if (adWrapper.isVast) {
            PrebidInterstitialAdapter2(adNetworkParams, ReflectionParams())
        } else {
            PrebidInterstitialAdapter(adNetworkParams)
        }
    }
}
