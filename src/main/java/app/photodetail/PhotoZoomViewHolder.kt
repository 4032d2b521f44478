/*
 * Turns touches on either image view of a page into pinch-zoom and pan, and turns quick taps into
 * a toolbar toggle or a zoom reset. All zoom state lives in the ZoomController passed from the
 * adapter, which is the same object for every holder: base matrix, scale limits, pivot, image
 * bounds and both gesture detectors. On the first touch after a reset, onTouch records the view's
 * fitted scale as the lower limit and eight times it as the upper limit. Each move then
 * post-scales around the gesture focus and, once zoomed past 1, clamps the pan so the image edges
 * stay on the view's edges. Raw down and up times are checked separately: a single quick tap posts
 * the toggle events after 300 ms, and a second quick tap inside the double-tap timeout cancels
 * them and calls resetZoom.
 */
package app.photodetail

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.core.view.ScaleGestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import calculator.vault.hide.app.lock.photos.free.databinding.PhotoDetailAdapterItemBinding
import app.hilt.fragment.SwitchBottomActionsViewEvent
import app.hilt.fragment.SwitchToolBarViewEvent
import org.greenrobot.eventbus.EventBus
import app.imagezoom.TransformListener
import app.imagezoom.ZoomController
import app.imagezoom.ZoomGestureListener

class PhotoZoomViewHolder(
    val binding: PhotoDetailAdapterItemBinding,
    private val zoomDataSource: TransformListener
) : RecyclerView.ViewHolder(binding.root), View.OnTouchListener {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Captured from the inflated layout before any touch switches the views to MATRIX; resetZoom
     * and the adapter restore them.
     */
    val originalScaleType: ScaleType
    val originalGifScaleType: ScaleType
    private var downTime = 0L
    private var lastTapTime = 0L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Non-null only while a single-tap action is waiting to run; a second tap needs it still
     * pending to count as a double tap.
     */
    private var singleTapRunnable: Runnable? = null
    private val singleTapDelay = 300L

    init {
        with(binding.photoFrame) {
            originalScaleType = this.scaleType
            setOnTouchListener(this@PhotoZoomViewHolder)
        }

        with(binding.photoFrameGif) {
            originalGifScaleType = this.scaleType
            setOnTouchListener(this@PhotoZoomViewHolder)
        }

        // Construction throws if zoomDataSource is not a ZoomController. The detectors are stored
        // on the shared controller, so every new holder replaces the ones the previous holder
        // created.
        with(zoomDataSource as ZoomController) {
            val listener = ZoomGestureListener(
                {

                },
                this
            )
            gestureDetector = GestureDetector(context, listener)
            // Quick scale is turned off so a double-tap-and-drag does not zoom; double taps are
            // handled by the timing code at the end of onTouch.
            scaleGestureDetector = ScaleGestureDetector(context, this).apply {
                ScaleGestureDetectorCompat.setQuickScaleEnabled(this, false)
            }
        }
    }

    /**
     * Both views get back their layout scale type and the matrix the controller recorded on first
     * touch. Clearing unusedValues makes the next touch record the scale limits again, and both
     * scale fields return to 1.
     */
    fun resetZoom() {
        with(binding.photoFrame) {
            scaleType = originalScaleType
            imageMatrix = (zoomDataSource as ZoomController).imageMatrix
            zoomDataSource.unusedValues = null
            zoomDataSource.currentScale = 1f
            zoomDataSource.defaultScale = 1f
        }
        with(binding.photoFrameGif) {
            scaleType = originalGifScaleType
            imageMatrix = (zoomDataSource as ZoomController).imageMatrix
            zoomDataSource.unusedValues = null
            zoomDataSource.currentScale = 1f
            zoomDataSource.defaultScale = 1f
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view is ImageView) {
            with(zoomDataSource as ZoomController) {
                // MATRIX makes the view use imageMatrix, so the changes below take effect.
                view.scaleType = ScaleType.MATRIX

                // For example, a fitted MSCALE_X of 0.5 gives limits of 0.5 and 4.0.
                if (unusedValues == null) {
                    unusedValues = FloatArray(9)
                    imageMatrix = Matrix(view.imageMatrix)
                    imageMatrix!!.getValues(unusedValues)
                    minimumScale = unusedValues!![0] * 1f
                    maximumScale = unusedValues!![0] * 8f
                }

                // baseMatrix is read from the view on every event, so each step builds on what is
                // currently shown.
                baseMatrix.set(view.imageMatrix)
                val matrixValues = matrixValues
                baseMatrix.getValues(matrixValues)
                updateImageBounds(matrixValues, view)

                // unusedMode is this event's pointer count; scaleMode still holds the previous
                // event's count, so a mismatch means a finger was added or lifted.
                unusedMode = event.pointerCount
                scaleGestureDetector.onTouchEvent(event)
                gestureDetector.onTouchEvent(event)

                if (!tapInProgress) {
                    // On a fresh press or a change in finger count, only the pivot moves, so the
                    // next move does not jump by the gap between the old and new focus points.
                    if (event.actionMasked == MotionEvent.ACTION_DOWN || unusedMode != scaleMode) {
                        pivot.set(scaleGestureDetector.focusX, scaleGestureDetector.focusY)
                    } else if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                        val pivotX = scaleGestureDetector.focusX
                        val pivotY = scaleGestureDetector.focusY
                        baseMatrix.postScale(
                            currentScale,
                            currentScale,
                            pivotX,
                            pivotY
                        )
                        // matrixValues still holds the values read before postScale, so this is
                        // the zoom before this step: a base of 0.5 and an MSCALE_X of 1.0 give 2.
                        defaultScale = matrixValues[0] / unusedValues!![0]
                        baseMatrix.getValues(matrixValues)
                        updateImageBounds(matrixValues, view)
                        if (defaultScale > 1f) {
                            // Keep the zoomed image against the view edges, or centred when it is smaller than the view
                            val width = view.width
                            val currentWidth =
                                ((view.drawable?.intrinsicWidth ?: 0) * matrixValues[Matrix.MSCALE_X]).toInt()
                            // The focus movement since the last event becomes the pan offset,
                            // which is replaced below when it would open a gap at an edge.
                            var dx = pivotX - pivot.x

                            // Wider than the view: if the left edge would move right of 0 it is
                            // pinned there (left = 20 gives dx = -20), and the right edge is
                            // pinned to width in the same way.
                            dx = if (currentWidth > width) {
                                if (imageBounds.left > 0 || imageBounds.left + dx > 0) {
                                    -imageBounds.left
                                } else if (imageBounds.right < width || imageBounds.right + dx < width) {
                                    width - imageBounds.right.toFloat()
                                } else {
                                    dx
                                }
                            } else {
                                // Narrower than the view: the image is centred, so width 1000,
                                // currentWidth 600 and left 100 give dx = 500 - 400 = 100, using
                                // integer division.
                                width / 2 - (imageBounds.left + currentWidth / 2)
                            }
                            val height = view.height
                            val currentHeight =
                                ((view.drawable?.intrinsicHeight ?: 0) * matrixValues[Matrix.MSCALE_Y]).toInt()
                            var dy = pivotY - pivot.y
                            // The same rule as for dx, applied to the top and bottom edges and the
                            // view's height.
                            dy = if (currentHeight > height) {
                                if (imageBounds.top > 0 || imageBounds.top + dy > 0) {
                                    -imageBounds.top
                                } else if (imageBounds.bottom < height || imageBounds.bottom + dy < height) {
                                    height - imageBounds.bottom.toFloat()
                                } else {
                                    dy
                                }
                            } else {
                                height / 2 - (imageBounds.top + currentHeight / 2)
                            }

                            baseMatrix.postTranslate(dx, dy)
                        }

                        baseMatrix.getValues(matrixValues)
                        updateImageBounds(matrixValues, view)

                        view.imageMatrix = baseMatrix
                        pivot.set(pivotX, pivotY)
                    }
                }

                // While zoomed past 1, the parent is asked not to intercept, so drags pan the
                // image instead of reaching the parent; at 1 or below, swipes go to the parent.
                view.parent.requestDisallowInterceptTouchEvent(
                    defaultScale > 1f
                )
                scaleMode = unusedMode
            }
        }

        // This timing runs for every event on either view, whatever the zoom path above did.
        if (event.action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis()
        } else if (event.action == MotionEvent.ACTION_UP) {
            val tapUpTime = System.currentTimeMillis()
            // A press counts as a tap only when it was released within the system tap timeout.
            if (System.currentTimeMillis() - downTime < ViewConfiguration.getTapTimeout()) {
                // If the earlier tap's action already ran, nothing happens. lastTapTime is not
                // updated in this branch.
                if (tapUpTime - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                    singleTapRunnable?.let {
                        handler.removeCallbacks(it)
                        singleTapRunnable = null
                        resetZoom()
                    }
                } else {
                    lastTapTime = tapUpTime
                    // At most one toggle is pending at a time.
                    if (singleTapRunnable == null) {
                        singleTapRunnable = Runnable {
                            singleTapRunnable = null
                            EventBus.getDefault().post(SwitchToolBarViewEvent())
                            EventBus.getDefault().post(SwitchBottomActionsViewEvent())
                        }
                        handler.postDelayed(singleTapRunnable!!, singleTapDelay)
                    }
                }
            }
        }
        // Returning true consumes every event, so the views' own click handling never sees them.
        return true
    }
}
