/*
 * Shows one chat room and acts on it. onCreate wires each button to a ChatRoomClickListener chosen
 * by index and routes each ViewModel LiveData to its own callback class. Selection lives in
 * selectedMessages and the ViewModel's selectionMode, updated together by selectMessage,
 * deselectMessage and clearSelection. Files picked in ChatFilePickerActivity come back as a
 * ChatFileSelectedEvent on EventBus and are sent by SendImageMessageJob on the ViewModel's scope.
 * The popup menu opens the members dialog or the password dialog, or asks the ViewModel to leave
 * the room.
 */
package com.garlano.chats.screens.main.chat.room

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.avatar.AvatarLoader
import app.chat.room.ChatRoomClickListener
import app.chat.room.ChatRoomLongClickListener
import app.chat.room.LeavingRoomCallback
import app.chat.room.LoadingCallback
import app.chat.room.MessageAdapter
import app.chat.room.MessageAdapterCallback
import app.chat.room.MessagesObserverCallback
import app.chat.room.NotificationsToggleCallback
import app.chat.room.RoomActivityCallback
import app.chat.room.RoomNameCallback
import app.chat.room.RoomResourceResultCallback
import app.chat.room.RoomResultCallback
import app.chat.room.SendMessageResultCallback
import app.ui.MultiTextWatcher
import app.vault.thumbnail.DownloadHelper
import app.vault.thumbnail.VideoThumbnailProvider
import calculator.vault.hide.app.lock.photos.free.R
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityChatRoomBinding
import com.daimajia.androidanimations.library.YoYo
import com.garlano.chats.domain.ListOfUsersFirebaseDBModel
import com.garlano.chats.domain.MessageFirebaseDBModel
import room.members.RoomMembersDialog
import roompassword.RoomPasswordDialogFragment
import app.startup.AppComponents as ChatRoomSupport
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.chat.room.SendImageMessageJob
import device.getDeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vault.ChatFileSelectedEvent
import java.io.File

/** A chat room: its messages, sending text and files, selection (copy, forward, download, delete), mute, members, password, leave. */
class ChatRoomActivity : Hilt_ChatRoomActivity() {
    lateinit var binding: ActivityChatRoomBinding
    val viewModel: ChatRoomViewModel by viewModels()

    lateinit var avatarLoader: AvatarLoader
    lateinit var videoThumbnailProvider: VideoThumbnailProvider
    lateinit var downloadHelper: DownloadHelper
    lateinit var roomSupport: ChatRoomSupport
    /**
     * Other names for the loader and provider below them; reading either before its field is set
     * throws.
     */
    val glideDecoderHelper: AvatarLoader get() = avatarLoader
    val videoThumbnailDecoderHelper: VideoThumbnailProvider get() = videoThumbnailProvider

    var messageAdapter: MessageAdapter? = null
    /**
     * Read-only view of messageAdapter; both are null until an adapter is stored.
     */
    val adapter: MessageAdapter? get() = messageAdapter
    var layoutManager: LinearLayoutManager? = null
    /**
     * Keyed by message id, in the order messages were selected.
     */
    val selectedMessages = LinkedHashMap<String, MessageFirebaseDBModel>()

    var isUserToggling = false
    /**
     * Reads and writes isUserToggling; the two names share one field.
     */
    var notificationsChanged: Boolean
        get() = isUserToggling
        set(value) { isUserToggling = value }
    var notificationAnimation: YoYo.YoYoString? = null

    /**
     * Created with the activity, before binding exists, so anything handed these listeners shares
     * the same four instances.
     */
    val messageClickListener = ChatRoomClickListener(this, 0)
    val itemClickListener = ChatRoomClickListener(this, 1)
    val imageLongClickListener = ChatRoomLongClickListener(this, 0)
    val itemLongClickListener = ChatRoomLongClickListener(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With a callback registered, system back runs RoomActivityCallback instead of finishing
        // directly.
        onBackPressedDispatcher.addCallback(this) { RoomActivityCallback(this@ChatRoomActivity)(this) }

        binding.backButton.setOnClickListener(ChatRoomClickListener(this, 2))
        binding.notificationsButton.setOnClickListener(ChatRoomClickListener(this, 3))
        binding.eleventhButton.setOnClickListener(ChatRoomClickListener(this, 5))
        binding.deleteButton.setOnClickListener(ChatRoomClickListener(this, 6))
        binding.copyButton.setOnClickListener(ChatRoomClickListener(this, 7))
        binding.forwardButton.setOnClickListener(ChatRoomClickListener(this, 8))
        binding.downloadButton.setOnClickListener(ChatRoomClickListener(this, 9))
        binding.clearSelectionButton.setOnClickListener(ChatRoomClickListener(this, 10))
        binding.sendButton.setOnClickListener(ChatRoomClickListener(this, 11))
        binding.attachButton.setOnClickListener(ChatRoomClickListener(this, 12))
        binding.newMessagesBelowBtn.setOnClickListener(ChatRoomClickListener(this, 13))
        binding.editField.addTextChangedListener(MultiTextWatcher(this, 1))

        // isLoading and loading are separate values, each with its own callback.
        viewModel.isLoading.observe(this) { LoadingCallback(this)(it) }
        viewModel.loading.observe(this) { LeavingRoomCallback(this)(it) }
        viewModel.roomLiveData.observe(this) { RoomNameCallback(this)(it) }
        // Leaving and the room being gone are handled by the same callback type.
        viewModel.leftRoom.observe(this) { RoomResultCallback(this)(it) }
        viewModel.roomGone.observe(this) { RoomResultCallback(this)(it) }
        viewModel.messageSent.observe(this) { SendMessageResultCallback(this)(it) }
        viewModel.errorEvent.observe(this) { RoomResourceResultCallback(this)(it) }
        viewModel.users.observe(this) { MessageAdapterCallback(this)(it) }
        // Copied into a new list so the callback does not hold the ViewModel's own instance.
        viewModel.messages.observe(this) { MessagesObserverCallback(this)(ArrayList(it)) }
        // Observed only if mute is non-null when onCreate runs.
        viewModel.mute?.observe(this) { NotificationsToggleCallback(this)(it) }
        // Null and false both hide the selection bar.
        viewModel.selectionMode.observe(this) { binding.selectionBar.visibility = if (it == true) View.VISIBLE else View.GONE }

        // A password passed at launch is shown in a dialog right away.
        intent.getStringExtra(PASSWORD_EXTRA)?.let { showPassword(it) }
        // Registered from onCreate to onDestroy, so events still arrive while another activity,
        // such as the file picker, is on top. ThreadMode.MAIN delivers them on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** A vault file picked in the attach dialog is sent to this room. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFileSelected(event: ChatFileSelectedEvent) {
        // Without a current user the picked file is dropped.
        val user = viewModel.currentUser.value ?: return
        // Built from the user id, the event's type and the current time in milliseconds.
        val message = MessageFirebaseDBModel(user.id, null, null, event.type, false, System.currentTimeMillis(), null, null)
        // Read on the main thread, before the IO work starts.
        val deviceInfo = getDeviceInfo(this)
        // Runs on viewModelScope, so the send survives activity recreation and stops only when the
        // ViewModel is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // The name comes from originalPath, so "/sdcard/DCIM/a.jpg" gives "a.jpg". When the
            // picker had no original path, it is the vault file's own name.
            SendImageMessageJob(viewModel, message, deviceInfo, user, Uri.fromFile(File(event.vaultPath)), File(event.originalPath).name).run()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on both resume and pause, so entering and leaving the room both report reading.
        viewModel.readReceipt()
    }

    override fun onPause() {
        viewModel.readReceipt()
        super.onPause()
    }

    fun selectMessage(message: MessageFirebaseDBModel, position: Int) {
        message.isSelected = true
        // A message without an id is flagged selected but returns here, before the adapter or
        // selectionMode is touched.
        selectedMessages[message.id ?: return] = message
        messageAdapter?.notifyItemChanged(position)
        viewModel.selectionMode.value = true
    }

    fun deselectMessage(message: MessageFirebaseDBModel, position: Int) {
        message.isSelected = false
        selectedMessages.remove(message.id)
        messageAdapter?.notifyItemChanged(position)
        // Selection mode ends with the last deselected message.
        if (selectedMessages.isEmpty()) viewModel.selectionMode.value = false
    }

    fun clearSelection() {
        val list = messageAdapter?.currentList.orEmpty()
        selectedMessages.values.forEach { message ->
            message.isSelected = false
            // Found by indexOf in the adapter's current list; a message no longer listed gets no
            // redraw.
            val position = list.indexOf(message)
            if (position >= 0) messageAdapter?.notifyItemChanged(position)
        }
        // Cleared only after the loop, which iterates over the map's values.
        selectedMessages.clear()
        viewModel.selectionMode.value = false
    }

    fun deleteMessages(view: View?) {
        // Runs the delete button's action; a null view is replaced by the delete button.
        ChatRoomClickListener(this, 6).onClick(view ?: binding.deleteButton)
    }

    /** Scrolls to the new-messages divider when there is one; false when the caller should jump to the end. */
    fun updateMessageList(messages: List<MessageFirebaseDBModel>): Boolean {
        // Example: [a, b, divider, c] gives 2, scrolls there and returns true. With no divider it
        // returns false and does not scroll.
        val divider = messages.indexOfFirst { it.isDivider() }
        if (divider < 0) return false
        binding.messageRecyclerView.scrollToPosition(divider)
        return true
    }

    /** The room menu: members, the room's password, leave. */
    fun onMenuItemClick(item: MenuItem): Boolean {
        // Handled items fall through to true; any other id returns false so the popup treats it as
        // not handled.
        when (item.itemId) {
            R.id.menu_room_members -> RoomMembersDialog().apply {
                // Copies the current users map's values; with no users yet the dialog gets an
                // empty list.
                arguments = bundleOf("list_of_users_extra" to ListOfUsersFirebaseDBModel(ArrayList(viewModel.users.value?.values.orEmpty())))
            }.show(supportFragmentManager, "room_members_dialog")
            // Nothing happens when the room or its password is missing.
            R.id.menu_room_password -> viewModel.privateRoom.value?.password?.let { showPassword(it) }
            R.id.menu_leave_room -> viewModel.leaveRoom()
            else -> return false
        }
        return true
    }

    fun showMenu(anchor: View) {
        PopupMenu(this, anchor).apply {
            // The menu is inflated again each time it opens.
            menuInflater.inflate(R.menu.chat_room_menu, menu)
            setOnMenuItemClickListener { onMenuItemClick(it) }
            show()
        }
    }

    private fun showPassword(password: String) {
        RoomPasswordDialogFragment().apply { arguments = bundleOf("room_password_dialog_extra" to password) }
            .show(supportFragmentManager, "room_password_dialog")
    }

    companion object {
        const val ROOM_EXTRA = "chat_room_extra"
        const val PASSWORD_EXTRA = "room_password_extra"

        /**
         * Null arguments are stored as null extras, and a null password shows no dialog in
         * onCreate.
         */
        @JvmStatic
        fun createIntent(context: Context, roomId: String?, password: String?): Intent =
            Intent(context, ChatRoomActivity::class.java)
                .putExtra(ROOM_EXTRA, roomId)
                .putExtra(PASSWORD_EXTRA, password)

        /**
         * start only builds the same intent as createIntent; the caller still has to start it.
         */
        @JvmStatic
        fun start(context: Context, roomId: String?, password: String?): Intent = createIntent(context, roomId, password)
    }
}
