/*
 * Delegates interstitial display to the controller's showIfReady.
 */
package app.capture

suspend fun CapturePhotoViewModel.showInterstitial() {
    showInterstitialUseCase.showIfReady()
}
