package app.capture2

import com.garlano.calculatorvault.screens.main.listvideos.capture.CaptureVideoActivity

/** Ends the video capture: the activity (and its progress dialog) goes away. */
class CaptureFinishedCoroutine(private val owner: CaptureVideoController) {
    operator fun invoke() {
        (owner.view as? CaptureVideoActivity)?.finish()
    }
}
