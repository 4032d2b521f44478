package app.chats.ui

import com.garlano.chats.screens.main.ChatsMainActivityViewModel
import java.util.concurrent.atomic.AtomicLong

/** Sets a room's unread counter on the rooms list and publishes the counters. */
class StoreUnreadCount(
    private val viewModel: ChatsMainActivityViewModel,
    private val roomId: String,
    private val count: Long
) {
    operator fun invoke() {
        val counters = viewModel.roomCounters.value ?: HashMap()
        counters[roomId] = AtomicLong(count)
        viewModel.roomCounters.value = counters
    }
}
