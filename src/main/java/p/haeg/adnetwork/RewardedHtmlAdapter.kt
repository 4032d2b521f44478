// The Vungle rewarded ad whose creative is HTML.
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat

class RewardedHtmlAdapter(adNetworkParams: AdNetworkParams) : InterstitialAdAdapter(adNetworkParams, AdFormat.REWARDED, false)
