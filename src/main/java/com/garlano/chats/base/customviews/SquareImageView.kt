/*
 * Makes an image view's measured height always equal its measured width, so a 120-pixel-wide view
 * is 120 pixels tall.
 */
package com.garlano.chats.base.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Custom ImageView that forces squared width and height
 */
internal class SquareImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // super runs first so measuredWidth holds the width the parent's specs allow.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
