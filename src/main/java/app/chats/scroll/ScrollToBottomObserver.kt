package app.chats.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Keeps the chat at its newest message when one arrives while the user is at the bottom. */
class ScrollToBottomObserver(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val count = adapter.itemCount
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        // Scrolls when the list was empty or the user was looking at the previous last message.
        if (lastVisible == -1 || (positionStart >= count - 1 && lastVisible == positionStart - 1)) {
            recyclerView.scrollToPosition(positionStart)
        }
    }
}
