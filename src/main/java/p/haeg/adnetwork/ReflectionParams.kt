// The reflection ids a Prebid full-screen adapter names its searches by: the ad's dialog, its WebView and its player.
package p.haeg.adnetwork

data class ReflectionParams(
    val dialogReflectionId: ReflectionId = ReflectionId.PREBID_INTERSTITIAL_MRAID_DIALOG,
    val webViewReflectionId: ReflectionId = ReflectionId.PREBID_INTERSTITIAL_MRAID_WEBVIEW,
    val playerReflectionId: ReflectionId = ReflectionId.UNCACHEABLE,
)
