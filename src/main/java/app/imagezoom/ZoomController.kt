package app.imagezoom

import android.app.Application
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.widget.ImageView

class ZoomController(application: Application) : ScaleGestureDetector.OnScaleGestureListener,
    TransformListener {

    val context: Context = application

    val baseMatrix: Matrix = Matrix()
    var imageMatrix: Matrix? = Matrix()

    /*
     * Image matrix values
     */
    val matrixValues = FloatArray(9)

    var minimumScale = 1.0f
    var maximumScale = 8.0f

    /*
     * The base zoom level used to compute gesture scale
     */
    private var baseScale = 1.0f
    var currentScale = 1.0f
    var defaultScale = 1.0f

    var scaleMode = 1

    /*
     * Gesture detectors
     */
    lateinit var scaleGestureDetector: ScaleGestureDetector
    lateinit var gestureDetector: GestureDetector

    val pivot = PointF()

    var unusedMode = 0
    var unusedValues: FloatArray? = null

    val imageBounds = RectF()

    var tapInProgress = false

    fun updateImageBounds(values: FloatArray, imageView: ImageView) {
        val drawable: Drawable? = imageView.drawable
        if (drawable != null) {
            // Indices 0, 2, 4 and 5 are MSCALE_X, MTRANS_X, MSCALE_Y and MTRANS_Y. At scale 2,
            // offset (10, 20) and a 100x50 drawable, the bounds are (10, 20, 210, 120). Nothing
            // changes when there is no drawable.
            imageBounds[values[2], values[5], values[0] * drawable.intrinsicWidth + values[2]] =
                values[4] * drawable.intrinsicHeight + values[5]
        }
    }

    /*
     * Scaling gesture detection methods:
     * onScale: is called when they use the two levels zoom
     * onScaleBegin: is called at the beginning of the zoom event
     * onScaleEnd: is called at the end of the zoom event
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // The relative factor that takes the current matrix scale to the gesture's target. With
        // baseScale 2, scaleFactor 1.5 and matrix scale 2.5, the result is 3 / 2.5 = 1.2.
        currentScale = baseScale * detector.scaleFactor / matrixValues[Matrix.MSCALE_X]
        // Makes sure we don't zoom out too much.
        val newScale = currentScale * matrixValues[Matrix.MSCALE_X]
        // Keeps the resulting absolute scale within [minimumScale, maximumScale]. At matrix scale
        // 4 with a target of 10, this gives 2, so the result is 8.
        if (newScale < minimumScale) {
            currentScale = minimumScale / matrixValues[Matrix.MSCALE_X]
        } else if (newScale > maximumScale) {
            currentScale = maximumScale / matrixValues[Matrix.MSCALE_X]
        }
        // Returning false leaves the event unconsumed, so scaleFactor keeps growing from the
        // gesture's start, matching the baseScale snapshot.
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        baseScale = matrixValues[Matrix.MSCALE_X]
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // Resets to identity so no scaling carries over after the gesture.
        currentScale = 1f
    }

}
