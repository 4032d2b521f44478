/*
 * Extends LinearLayoutManager to scroll once, on the first layout that has items, to the item
 * after a stored position. Restoring saved state cancels that scroll, so the restored position
 * wins.
 */
package com.garlano.chats.base.customviews

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ChatLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * Starts at 0, so the first non-empty layout scrolls to position 1. NO_POSITION marks that no
     * scroll is pending.
     */
    private var pendingScrollPosition: Int = 0
    private var scrollHandled = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            // An empty list leaves the request pending until items arrive.
            if (state.itemCount > 0 && !scrollHandled) {
                // scroll only once, to the item after the pending position
                scrollToPosition(pendingScrollPosition + 1)
                pendingScrollPosition = RecyclerView.NO_POSITION
                scrollHandled = true
            }
        }
        super.onLayoutChildren(recycler, state)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // After state restore no scroll is done; the superclass restores the saved position
        // instead.
        pendingScrollPosition = RecyclerView.NO_POSITION
        scrollHandled = false
        super.onRestoreInstanceState(state)
    }
}
