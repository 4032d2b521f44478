/*
 * Adds a fixed vertical gap above every RecyclerView item except the one at adapter position 0.
 * The gap is converted from 10 dp to pixels once, at construction; for example, a density of 2.0
 * gives 20 px.
 */
package ui.spacing

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacingPx: Int

    init {
        val spacingDp = 10f // Desired spacing in dp
        spacingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            spacingDp,
            context.resources.displayMetrics
        ).roundToInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views without an adapter position get NO_POSITION (-1), so the check below gives them no
        // offset.
        val position = parent.getChildAdapterPosition(view)

        // Add spacing to all items except the first one
        if (position > 0) {
            outRect.top = spacingPx
        }
    }
}
