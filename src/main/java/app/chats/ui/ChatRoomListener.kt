package app.chats.ui

import com.garlano.chats.screens.main.ChatsMainActivityViewModel
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import java.util.concurrent.atomic.AtomicLong

/** Counts a room's messages sent after the user last saw it into the rooms list's unread counters. */
class ChatRoomListener(
    private val viewModel: ChatsMainActivityViewModel,
    private val roomId: String,
    private val initialCount: Long
) : ChildEventListener {

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        val counters = viewModel.roomCounters.value ?: HashMap()
        counters.getOrPut(roomId) { AtomicLong(initialCount) }.incrementAndGet()
        viewModel.roomCounters.value = counters
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = Unit

    override fun onChildRemoved(snapshot: DataSnapshot) = Unit

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) = Unit

    override fun onCancelled(error: DatabaseError) = Unit
}
