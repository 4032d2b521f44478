/*
 * Maps a touch point to the RecyclerView item under it for the selection library.
 */
package app.ui.touch

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import android.view.MotionEvent

class RecyclerTouchListener(val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {

    /**
     * Given a [MotionEvent], returns the [ItemDetails] that matches, if any.
     */
    override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? {
        val x = e.x
        val y = e.y
        // A touch between or outside children finds no view and yields null, so no item is
        // selected.
        val child = recyclerView.findChildViewUnder(x, y)
        return if (child != null) {
            val holder = recyclerView.getChildViewHolder(child)
            TouchTargetHolder(holder)
        } else {
            null
        }
    }
}
