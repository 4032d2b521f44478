/*
 * Item animator for the room list. It returns true for every type so RecyclerView reuses the same
 * ViewHolder when animating item changes.
 */
package app.chats.ui

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class RoomSwipeCallback(
    private val type: Int
) : DefaultItemAnimator() {

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return when (type) {
            0 -> true
            else -> true
        }
    }

}
