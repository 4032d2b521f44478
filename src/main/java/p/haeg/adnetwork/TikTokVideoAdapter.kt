/*
 * Silences the video in a TikTok (Pangle) express ad. It finds the ExpressVideoView inside the ad
 * asynchronously and sets it quiet, and release cancels any extraction still in progress.
 */
package p.haeg.adnetwork

import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoView

internal class TikTokVideoAdapter(playerParams: PlayerParams) :
    PlayerExtractor(playerParams), PlayerHandler {

    override fun release() {
        cancelExtraction()
    }

    override fun attachPlayer(ad: Any?, callback: VolumeCallback) {
        if (!PlayerFeatureFlags.isEnabled()) return
        // The class check keeps ExpressVideoView::class.java from being touched when that SDK is
        // absent.
        if (!ClassAvailability.isAvailable("com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoView")) return
        // A null ad, or a view that cannot be found, does nothing, and no callback result is sent.
        ad?.let { currentAdView ->
            extractAsync(ExpressVideoView::class.java, currentAdView) { expressVideoView ->
                expressVideoView?.setIsQuiet(true)
            }
        }
    }
}
