package listeners

// Told when an interstitial is shown.
interface InterstitialListener {
    fun onInterstitialShown() {}
}

object DefaultInterstitialListener : InterstitialListener
