/*
 * Draws a child drawable flipped about the centre of the canvas, then hands size, alpha, colour
 * filter, opacity and level straight to that child. drawable is lateinit, so it must be assigned
 * before any of these methods runs.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.LinearLayout

/**
 * A wrapper drawable that mirrors the child drawable either on y axis or x axis
 */
class MirroredDrawable : Drawable() {
    /**
     * Any value other than LinearLayout.VERTICAL mirrors horizontally, and that includes the
     * default 0 (HORIZONTAL).
     */
    @JvmField
    var orientation = 0

    lateinit var drawable: Drawable
    override fun getIntrinsicHeight(): Int {
        return drawable.intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return drawable.intrinsicWidth
    }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        // Scaling one axis by -1 around the canvas centre mirrors that axis. For example, on a
        // 100-wide canvas the pivot is 50, so x=10 lands at 90.
        if (orientation == LinearLayout.VERTICAL) {
            canvas.scale(
                1f, -1f,
                (canvas.width / 2).toFloat(),
                (canvas.height / 2).toFloat()
            )
        } else {
            canvas.scale(
                -1f, 1f,
                (canvas.width / 2).toFloat(),
                (canvas.height / 2).toFloat()
            )
        }
        // The child fills the whole canvas rather than this drawable's own bounds, so its area
        // matches the pivot used above.
        val bounds = Rect(0, 0, canvas.width, canvas.height)
        drawable.bounds = bounds
        drawable.draw(canvas)
        // Restoring to the saved count undoes the scale, so later drawing on the same canvas is
        // not mirrored.
        canvas.restoreToCount(save)
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return drawable.opacity
    }

    override fun onLevelChange(level: Int): Boolean {
        drawable.level = level
        invalidateSelf()
        // Returning true reports that the level change affects appearance.
        return true
    }
}
