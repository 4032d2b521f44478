/*
 * Inflates a divider layout, checks that it has both divider views and a text view, and adds it as
 * this view's only child. The text view's content comes from the first attribute of the
 * TextDividerView styleable set in XML. A missing child view raises a NullPointerException that
 * names the absent id.
 */
package com.garlano.chats.base.customviews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import calculator.vault.hide.app.lock.photos.free.R
import views.ViewFinder as ViewLookup

class TextDividerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        val mInflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mainView = mInflater.inflate(R.layout.custom_view_text_divider, this, false)
        // every view of the layout must be present; the first missing one is reported by its id
        var missingId = R.id.left_divider
        // The run block yields the text view, or null at the first missing view. The elvis throw
        // then reports missingId, which was set just before the failed lookup.
        val testing = run {
            if (ViewLookup.findChildViewById(R.id.left_divider, mainView) == null) return@run null
            missingId = R.id.right_divider
            if (ViewLookup.findChildViewById(R.id.right_divider, mainView) == null) return@run null
            missingId = R.id.testing
            ViewLookup.findChildViewById(R.id.testing, mainView) as TextView?
        } ?: throw NullPointerException(
            "Missing required view with ID: " + mainView.resources.getResourceName(missingId)
        )

        // The layout's root must be a ConstraintLayout, or this cast fails.
        addView(mainView as ConstraintLayout)

        val a: TypedArray = this.context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TextDividerView,
            0,
            0
        )
        try {
            // Index 0 is the first attribute of the TextDividerView styleable. If it is unset,
            // getString returns null.
            testing.text = a.getString(0)
        } finally {
            // TypedArray objects are shared and must be recycled.
            a.recycle()
        }
    }
}
