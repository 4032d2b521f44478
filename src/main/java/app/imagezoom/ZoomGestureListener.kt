/*
 * Feeds tap gestures into ZoomController's tapInProgress flag and runs the supplied action on a
 * double tap.
 */
package app.imagezoom

import android.view.GestureDetector
import android.view.MotionEvent

internal class ZoomGestureListener(
    private val onDoubleTapAction: () -> Unit,
    private val zoomController: ZoomController
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onDoubleTap(e: MotionEvent): Boolean {
        onDoubleTapAction()
        zoomController.tapInProgress = false
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Stays true between a tap-up and the detector deciding whether it was a single or a
        // double tap.
        zoomController.tapInProgress = true
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        zoomController.tapInProgress = false
        return false
    }
}
