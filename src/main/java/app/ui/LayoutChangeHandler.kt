/*
 * Reacts to layout changes for a target chosen by type. For type 0 it resizes the SearchView's
 * dropdown sV.r, using the anchor width, the padding of the dropdown background, sV.t's left
 * padding and an optional icon width. For type 1 it removes itself on the first change, then sets
 * the target's t as the layout params of its r.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import android.view.View.OnLayoutChangeListener
import androidx.appcompat.widget.SearchView
import calculator.vault.hide.app.lock.photos.free.R
import com.criteo.publisher.l_2
import com.google.android.material.bottomappbar.BottomAppBar

/**
 * Handle layout changes for the given target object
 */
class LayoutChangeHandler(
    @JvmField val target: Any,
    @JvmField val type: Int
) : OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (type) {
            0 -> {
                val sV = target as SearchView
                // Anchor widths of 0 or 1 leave the dropdown unchanged.
                if (sV.dropDownAnchor.width > 1) {
                    val resources = sV.context.resources
                    val dimensionPixelSize2 =
                        sV.t.paddingLeft
                    val rect = Rect()
                    val isLayoutRtl = SearchViewHelper.isRtl(sV)
                    // extra offset taken by the dropdown item icon, if shown
                    val plus = if (sV.P) {
                        resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) +
                            resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
                    } else {
                        0
                    }
                    // getPadding fills rect with the background's padding, and both the offset and
                    // the width correct for it.
                    sV.r.getDropDownBackground().getPadding(rect)
                    sV.r
                        .setDropDownHorizontalOffset(if (isLayoutRtl) -rect.left else dimensionPixelSize2 - (rect.left + plus))
                    sV.r
                        .setDropDownWidth(sV.dropDownAnchor.width + rect.left + rect.right + plus - dimensionPixelSize2)
                }
            }
            1 -> {
                // Removing itself first makes this a one-shot handler.
                view.removeOnLayoutChangeListener(this)
                (target as l_2).r
                    .setLayoutParams((target as l_2).t)
            }
            else -> {
                target as BottomAppBar.Behavior
                throw NullPointerException()
            }
        }
    }
}
