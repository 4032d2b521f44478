// The Vungle rewarded ad whose creative is a video.
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat

class RewardedVideoAdapter(adNetworkParams: AdNetworkParams) : InterstitialAdAdapter(adNetworkParams, AdFormat.REWARDED, true)
