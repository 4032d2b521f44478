/*
 * Records a video for durationMillis, shows an interstitial on the io scheduler only if recording
 * succeeded, then always runs CaptureFinishedCoroutine on the main scheduler once that step
 * returns.
 */
package app.capture2

import kotlinx.coroutines.withContext

class CaptureAndShowCoroutine (private val owner: CaptureVideoController, private val durationMillis: Long) {
    suspend operator fun invoke() {
        val success = owner.captureVideo.captureVideo(durationMillis)
        if (success) {
            withContext(owner.schedulerProvider.io()) {
                owner.showInterstitialUseCase.showIfReady()
            }
        }
        withContext(owner.schedulerProvider.main()) {
            CaptureFinishedCoroutine(owner).invoke()
        }
    }
}
