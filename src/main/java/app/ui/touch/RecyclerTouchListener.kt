package app.ui.touch

import a2.TouchTarget
import androidx.recyclerview.widget.RecyclerView
import android.view.MotionEvent
import em.CoroutineLauncher

class RecyclerTouchListener(val recyclerView: RecyclerView) : CoroutineLauncher() {

    /**
     * Given a [MotionEvent], returns the [TouchTarget] that matches, if any.
     */
    override fun findTouchTarget(e: MotionEvent): TouchTarget? {
        val x = e.x
        val y = e.y
        // An empty spot or the gap between items has no child under it, so no touch target is
        // returned.
        val child = recyclerView.findChildViewUnder(x, y)
        return if (child != null) {
            val holder = recyclerView.getChildViewHolder(child)
            TouchTargetHolder(holder)
        } else {
            null
        }
    }
}
