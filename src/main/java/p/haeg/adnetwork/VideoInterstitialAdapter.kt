// The Vungle interstitial whose creative is a video.
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat

class VideoInterstitialAdapter(adNetworkParams: AdNetworkParams) : InterstitialAdAdapter(adNetworkParams, AdFormat.INTERSTITIAL, true)
