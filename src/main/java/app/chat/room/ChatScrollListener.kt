/*
 * Handles scroll events for the chat list. When scrolling stops at the top, it launches a fetch of
 * older messages, keyed by the timestamp of the adapter list's last item. When scrolling stops at
 * the bottom, it clears the view model's divider timestamp and removes the first divider item from
 * the adapter list. On every scroll it reports through the callback whether the last item is out
 * of view.
 */
package app.chat.room

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.chats.screens.main.chat.room.ChatRoomActivity
import kotlinx.coroutines.launch

class ChatScrollListener(
    activity: ChatRoomActivity,
    onBottomChanged: (Boolean) -> Unit,
) : RecyclerView.OnScrollListener() {
    private val activity: ChatRoomActivity = activity
    private val onBottomChanged: (Boolean) -> Unit = onBottomChanged

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // A direction of -1 asks whether the list can scroll further up, so this branch runs only
        // once the top has been reached.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
            val adapterList = (activity as ChatRoomActivity).adapter?.currentList
            // With a null or empty list the current time is used, so the fetch starts from now.
            val lastDocTimestamp = if (adapterList.isNullOrEmpty()) {
                System.currentTimeMillis()
            } else {
                adapterList.lastOrNull()?.timestamp ?: System.currentTimeMillis()
            }
            val viewModel = activity.viewModel
            viewModel.viewModelScope.launch { FetchOlderMessagesJob(viewModel, lastDocTimestamp).run() }
        }

        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        if (!recyclerView.canScrollVertically(1)) {
            (activity as ChatRoomActivity).apply {
                viewModel.dividerTimestamp = 0L
                // The index is -1 when the adapter is null or no divider is present, and that
                // value skips the removal.
                val dividerIndex = adapter?.currentList?.indexOfFirst { it.isDivider() } ?: -1
                if (dividerIndex >= 0) {
                    // A mutable copy is edited and resubmitted, since the adapter's currentList
                    // cannot be changed in place.
                    val updatedList = adapter?.currentList?.toMutableList()
                    updatedList?.removeAt(dividerIndex)
                    adapter?.submitList(updatedList)
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // The callback gets false when the last item is visible and true otherwise. Without a
        // LinearLayoutManager both sides are null and compare equal, so false is reported.
        if (layoutManager?.findLastVisibleItemPosition() == layoutManager?.itemCount?.minus(1)) onBottomChanged(false)
        else onBottomChanged(true)
    }

}
