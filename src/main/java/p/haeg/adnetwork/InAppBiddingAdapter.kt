// The controller of an ad won on an in-app bid whose creative is VAST: verified as DefaultAdapter does, but the
// video plays in the network's player, so no WebView is looked up.
package p.haeg.adnetwork

class InAppBiddingAdapter(params: AdNetworkParams) : DefaultAdapter(params) {
    override fun onCreativeLoaded(ad: Any?) {}
}
