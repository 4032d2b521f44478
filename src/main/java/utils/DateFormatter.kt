/*
 * Builds calculator key backgrounds: a filled GradientDrawable with a 2-pixel outline.
 */
package utils

import android.graphics.drawable.GradientDrawable
import app.theme.CornerStyle

/** Draws the calculator keys' backgrounds. */
object DateFormatter {
    fun createKeyBackground(fillColor: Int, strokeColor: Int, cornerStyle: CornerStyle) = GradientDrawable().apply {
        setColor(fillColor)
        setStroke(2, strokeColor)
        // CIRCLE draws an oval; any other style gets a rectangle with 24-pixel corners.
        if (cornerStyle == CornerStyle.CIRCLE) shape = GradientDrawable.OVAL else cornerRadius = 24f
    }
}
