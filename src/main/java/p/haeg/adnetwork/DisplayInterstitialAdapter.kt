// The Vungle interstitial whose creative is HTML.
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat

class DisplayInterstitialAdapter(adNetworkParams: AdNetworkParams) : InterstitialAdAdapter(adNetworkParams, AdFormat.INTERSTITIAL, false)
