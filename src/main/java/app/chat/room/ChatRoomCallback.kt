/*
 * Function-object callbacks that turn chat-room view-model events into changes on a
 * ChatRoomActivity: back presses, loading indicators, navigation, toasts, snackbars and the
 * message list. Each class keeps only the activity it was built with. Each one reads or writes
 * that activity's view model, binding, adapter and layout manager directly, so they all share its
 * state. MessageAdapterCallback is the only one that builds the message list: the first non-empty
 * user map creates and wires the adapter, and later maps only refresh the affected rows.
 * MessagesObserverCallback submits through activity.messageAdapter with a safe call, so it does
 * not submit message lists that arrive before the adapter exists.
 */
package app.chat.room

import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.chats.base.customviews.ChatLayoutManager
import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.garlano.chats.screens.main.chat.quaromex.QuaroMexActivity
import com.garlano.chats.screens.main.chat.room.ChatRoomActivity

import app.adapter.RoomResource
import app.chats.flow.ChatErrorType
import app.chats.scroll.ScrollToBottomObserver
import app.chats.ui.RoomSwipeCallback

import com.google.android.material.snackbar.Snackbar
import app.ui.dialogs.LoadingDialogs

class RoomActivityCallback(private val activity: ChatRoomActivity) :
    (OnBackPressedCallback) -> Unit {
    /**
     * Back press undoes one step at a time. An active selection (a null flag counts as active)
     * only switches selection mode off. Otherwise a non-empty set of selected messages is cleared.
     * The activity finishes only when neither applies.
     */
    override fun invoke(p1: OnBackPressedCallback) {
        if (activity.viewModel.selectionActive.value != false) {
            val selectionMode = activity.viewModel.selectionMode
            if (selectionMode.value == true) {
                selectionMode.value = false
            }
        } else if (activity.selectedMessages.isNotEmpty()) {
            activity.clearSelection()
        } else {
            activity.finish()
        }
    }
}

class LoadingCallback(private val activity: ChatRoomActivity) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.binding.loadingNewMessages.setVisibility(
            if (p1) View.VISIBLE else View.GONE
        )
    }
}

class LeavingRoomCallback(private val activity: ChatRoomActivity) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // true shows the loading dialog with the leaving-room text, and false hides it again.
        if (p1) {
            LoadingDialogs.show(
                activity,
                activity,
                activity.getString(R.string.TRANS_LEAVING_ROOM_LOADING_MSG)
            )
        } else {
            LoadingDialogs.hide(activity)
        }
    }
}

class QuaroMexRedirectCallback(private val activity: ChatRoomActivity) :
    (Unit) -> Unit {
    /**
     * Opens QuaroMexActivity and finishes this one, so back navigation from there does not return
     * to the room.
     */
    override fun invoke(p1: Unit) {
        activity.startActivity(QuaroMexActivity.createIntent(activity))
        activity.finish()
    }
}

class RoomNameCallback(private val activity: ChatRoomActivity) :
    (PrivateRoomFirebaseDBModel) -> Unit {
    override fun invoke(p1: PrivateRoomFirebaseDBModel) {
        // The title is read from the view model's current room, not from the emitted value
        val room = activity.viewModel.privateRoom.value
        // Nothing changes while the room is null. Title and subtitle both get the room's info
        // name, and a null info leaves both blank.
        if (room != null) {
            activity.binding.run {
                titleView.text = room.info?.name
                subtitleView.text = room.info?.name
            }
        }
    }
}

class RoomResultCallback(private val activity: ChatRoomActivity) :
    (RoomResource<Boolean>) -> Unit {
    override fun invoke(result: RoomResource<Boolean>) {
        // Any non-null data, true or false, finishes the activity; only a null payload leaves it
        // open.
        result.getData()?.let {
            activity.finish()
        }
    }
}

class SendMessageResultCallback(private val activity: ChatRoomActivity) :
    (RoomResource<Boolean>) -> Unit {
    override fun invoke(result: RoomResource<Boolean>) {
        // Only an explicit false shows the error toast; true and null data are ignored.
        if (result.getData() == false) {
            Toast.makeText(
                activity,
                R.string.TRANS_ERROR_SENDING_MESSAGE,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

class RoomResourceResultCallback(private val activity: ChatRoomActivity) :
    (RoomResource<ChatErrorType>) -> Unit {
    override fun invoke(result: RoomResource<ChatErrorType>) {
        val errorType = result.getData()
        if (errorType != null) {
            // GENERAL_ERROR gets its own text, and every other error type gets the generic failure
            // text.
            val message = when (errorType) {
                ChatErrorType.GENERAL_ERROR -> R.string.TRANS_OPERATION_GENERAL_ERROR
                else -> R.string.TRANS_OPERATION_FAILED
            }
            val snackbar = Snackbar.make(activity.binding.snackbarAnchorButton, message, Snackbar.LENGTH_LONG)
            // Only SERVER_OR_INTERNET adds a Retry action, which RetryClickListener handles.
            if (errorType == ChatErrorType.SERVER_OR_INTERNET) {
                snackbar.setAction(
                    activity.getString(R.string.TRANS_RETRY),
                    RetryClickListener(activity)
                )
            }
            snackbar.show()
        }
    }
}

class MessageAdapterCallback(private val activity: ChatRoomActivity) :
    (LinkedHashMap<String, UserFirebaseDBModel>) -> Unit {
    override fun invoke(messagesById: LinkedHashMap<String, UserFirebaseDBModel>) {
        // An empty user map is ignored entirely, so neither the adapter nor any row is touched
        // until at least one user is known.
        if (messagesById.isNotEmpty()) {
            if (activity.messageAdapter == null) {
                // First user map: build the adapter and show the current messages
                val user = activity.viewModel.user.value
                // Without a current user the room is not shown and the activity finishes. Building
                // the adapter also requires chatId and the user's id to be non-null, or the !!
                // calls throw.
                if (user != null) {
                    // The adapter gets a copy of the view model's usersById map, not the emitted
                    // map.
                    val usersById = LinkedHashMap(activity.viewModel.usersById.value)
                    activity.messageAdapter = MessageAdapter(
                        activity.viewModel.chatId!!,
                        usersById,
                        user.id!!,
                        activity.glideDecoderHelper,
                        activity.videoThumbnailDecoderHelper
                    ).apply {
                        // Stable ids let the RecyclerView match rows across updates by id rather
                        // than by position.
                        setHasStableIds(true)
                        messageClickListener = activity.messageClickListener
                        imageLongClickListener = activity.imageLongClickListener
                        itemClickListener = activity.itemClickListener
                        itemLongClickListener = activity.itemLongClickListener
                    }

                    activity.binding.messagesProgressBar.visibility = View.INVISIBLE
                    // stackFromEnd anchors the list at its end, so a short conversation sits at
                    // the bottom of the view.
                    activity.layoutManager = ChatLayoutManager(activity).apply {
                        stackFromEnd = true
                    }

                    activity.binding.messageRecyclerView.apply {
                        itemAnimator = RoomSwipeCallback(1)
                        layoutManager = activity.layoutManager
                        adapter = activity.messageAdapter
                        addOnScrollListener(
                            ChatScrollListener(
                                activity = activity,
                                onBottomChanged = NewMessagesButtonVisibility(activity)
                            )
                        )
                    }
                    // The observer is registered only after layoutManager has been assigned above,
                    // because it dereferences it with !!.
                    activity.messageAdapter?.apply {
                        registerAdapterDataObserver(
                            ScrollToBottomObserver(
                                recyclerView = activity.binding.messageRecyclerView,
                                adapter = activity.messageAdapter!!,
                                layoutManager = activity.layoutManager!!
                            )
                        )
                    }
                    val messages = activity.viewModel.messages.value
                    val initialMessages: ArrayList<MessageFirebaseDBModel> =
                        if (messages != null) ArrayList(messages) else ArrayList()
                    // updateMessageList runs before submitList, and its Boolean result decides
                    // whether a manual jump is needed. When it reports no scroll, the list jumps
                    // to its last item, e.g. index 19 for 20 messages.
                    val scrolled = activity.updateMessageList(initialMessages)
                    activity.messageAdapter?.submitList(initialMessages)
                    if (!scrolled) {
                        activity.binding.messageRecyclerView.scrollToPosition(initialMessages.size - 1)
                    }
                } else {
                    activity.finish()
                }
            } else {
                // Refresh the rows of senders that were not known before
                val newIds = messagesById.keys
                val currentIds = activity.messageAdapter!!.usersById.keys
                // Only senders missing from the adapter's current map need redrawing, and when
                // that map is empty every incoming id counts as new. E.g. current {a, b} and
                // incoming {a, b, c} give [c], so only rows whose idSender is c are rebound.
                val deltaIds = if (currentIds.isEmpty()) {
                    newIds.toSet()
                } else {
                    newIds.filter { it !in currentIds }
                }
                val updatedIds = deltaIds.toList()
                // The whole incoming map replaces the adapter's map, so users that are absent from
                // it are dropped as well.
                activity.messageAdapter?.usersById = LinkedHashMap(messagesById)
                activity.messageAdapter?.currentList?.forEachIndexed { index, message ->
                    if (updatedIds.contains(message.idSender)) {
                        activity.messageAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}

class MessagesObserverCallback(private val activity: ChatRoomActivity) :
    (ArrayList<MessageFirebaseDBModel>) -> Unit {
    override fun invoke(messages: ArrayList<MessageFirebaseDBModel>) {
        // Same order as the first build: the activity's list state is updated before the adapter
        // gets the new list. The Boolean result is not used here.
        activity.updateMessageList(messages)
        activity.messageAdapter?.submitList(messages)
    }
}
