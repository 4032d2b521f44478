/*
 * Runs one photo capture and then closes the capture screen. An interstitial is shown only when
 * the capture reports success, and the activity is finished either way once capturePhoto returns.
 */
package app.capture

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CapturePhotoViewModel.capturePhotoCoroutine(
    folderId: Long,
    withFlash: Boolean,
    showAd: Boolean,
) {
    val photoCaptured = capturePhoto.capturePhoto(folderId, withFlash, showAd)
    if (photoCaptured) {
        withContext(Dispatchers.IO) {
            showInterstitial()
        }
    }
    withContext(Dispatchers.Main) {
        finishPhotoCapture()
    }
}

/** Ends the photo capture: the activity (and its progress dialog) goes away. */
fun CapturePhotoViewModel.finishPhotoCapture() {
    (view as? com.garlano.calculatorvault.screens.main.listphotos.capture.CapturePhotoActivity)?.finish()
}
