/*
 * Activity for the chat rooms list. It inflates its binding, feeds a ChatListAdapter and wires
 * four buttons through ChatsMainClickListener. It relays each LiveData of
 * ChatsMainActivityViewModel to a ChatsMainObserver picked by index, and item taps go to another.
 * An EventBus room-created event stores the room as pending on the view model and passes it,
 * wrapped in a RoomResource, to an observer. renderRooms switches between spinner, empty text and
 * list.
 */
package com.garlano.chats.screens.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RoomResource
import app.avatar.AvatarLoader
import app.chats.ui.ChatListAdapter
import app.chats.ui.ChatsMainClickListener
import app.chats.ui.ChatsMainObserver
import app.privateroom.EnterPrivateRoomDialogFragment
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityChatsMainBinding
import com.garlano.chats.domain.PrivateRoomInfoFirebaseDBModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vault.PrivateRoomCreatedEvent

/** The chat's rooms list: each room with its last message time and unread count; create, join, settings. */
class ChatsMainActivity : Hilt_ChatsMainActivity() {
    lateinit var binding: ActivityChatsMainBinding
    val viewModel: ChatsMainActivityViewModel by viewModels()
    lateinit var avatarLoader: AvatarLoader
    val glideDecoderHelper: AvatarLoader get() = avatarLoader
    /**
     * Created with the activity, so it exists before onCreate attaches it to the list.
     */
    val privateRoomsAdapter = ChatListAdapter("rooms")
    var enterPrivateRoomDialog: EnterPrivateRoomDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatsMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each tap builds a new observer object and calls it with the selected item.
        privateRoomsAdapter.onItemSelected = { ChatsMainObserver(this, 8)(it) }
        binding.roomsList.layoutManager = LinearLayoutManager(this)
        binding.roomsList.adapter = privateRoomsAdapter

        binding.closeButton.setOnClickListener(ChatsMainClickListener(this, 0))
        binding.createRoomButton.setOnClickListener(ChatsMainClickListener(this, 1))
        binding.deleteFolderButton.setOnClickListener(ChatsMainClickListener(this, 2))
        binding.profileAvatar.setOnClickListener(ChatsMainClickListener(this, 3))

        // Observers are bound to this activity's lifecycle. They stop with it and, after
        // recreation, receive the view model's latest values again.
        viewModel.joinedRoom.observe(this) { ChatsMainObserver(this, 0)(it) }
        viewModel.privateRooms.observe(this) { ChatsMainObserver(this, 2)(it) }
        viewModel.isLoadingRooms.observe(this) { ChatsMainObserver(this, 3)(it) }
        viewModel.roomCounters.observe(this) { ChatsMainObserver(this, 4)(it) }
        viewModel.isLoading.observe(this) { ChatsMainObserver(this, 5)(it) }
        viewModel.joinRoomError.observe(this) { ChatsMainObserver(this, 6)(it) }
        viewModel.avatarUrl.observe(this) { ChatsMainObserver(this, 7)(it) }
        // Registered for the whole life of the screen: the room is created while this one is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Pairs with the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** A room just created opens with its password shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivateRoomCreated(event: PrivateRoomCreatedEvent) {
        // The pending id is set even when the event has no room, and in that case it becomes null.
        viewModel.pendingRoomId = event.room?.id
        event.room?.let { ChatsMainObserver(this, 1)(RoomResource(it)) }
    }

    fun renderRooms(rooms: List<PrivateRoomInfoFirebaseDBModel>?, loading: Boolean) {
        // A null list counts as empty. Example: loading with no rooms shows only the spinner.
        // Loaded with no rooms shows the empty text and clears the adapter. Any non-empty list
        // hides both and leaves the adapter as it is.
        val empty = rooms.isNullOrEmpty()
        binding.roomsProgress.visibility = if (loading && empty) View.VISIBLE else View.GONE
        binding.emptyRoomsText.visibility = if (!loading && empty) View.VISIBLE else View.GONE
        if (empty && !loading) privateRoomsAdapter.submitList(emptyList())
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = createIntent(context)

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ChatsMainActivity::class.java)
    }
}
