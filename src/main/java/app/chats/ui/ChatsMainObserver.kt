/*
 * Observer callbacks for ChatsMainActivity. Each instance is bound to one type code, and invoke
 * uses that code to pick a handler. Codes 0, 1 and 6 handle one-shot room results, 2 and 4 rebuild
 * the room list, 3 and 5 react to validation loading, 7 shows the profile avatar, and any other
 * code opens a tapped room. The handlers branch on type again, so paired codes behave differently:
 * for example, type 2 takes counters from the view model while type 4 takes them from the passed
 * map. The list handlers read privateRooms, roomCounters and isLoadingRooms at the moment a change
 * arrives.
 */
package app.chats.ui

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import avatar.getAvatarDrawable
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.PrivateRoomInfoFirebaseDBModel
import com.garlano.chats.screens.main.ChatsMainActivity
import com.garlano.chats.screens.main.chat.room.ChatRoomActivity
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.snackbar.Snackbar
import app.ui.dialogs.LoadingDialogs
import app.adapter.RoomResource
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicLong

class ChatsMainObserver(
    private val activity: ChatsMainActivity,
    private val type: Int,
): (Any?) -> Any {

    /**
     * Content is read through getContentIfNotHandled, and a null result does nothing. Type 0 opens
     * the room without a password, type 1 passes the room's password along, and other types treat
     * the content as an error code string.
     */
    fun handleRoomResult(event: RoomResource<*>) {

        when (type) {
            0 -> {
                val successData = event.getContentIfNotHandled() as PrivateRoomFirebaseDBModel?
                successData?.let {
                    val roomId = it.id
                    activity.startActivity(ChatRoomActivity.createIntent(activity, roomId, null))
                }
            }

            1 -> {
                val successData = event.getContentIfNotHandled() as PrivateRoomFirebaseDBModel?
                successData?.let {
                    activity.startActivity(ChatRoomActivity.createIntent(activity, it.id, it.password))
                }
            }

            else -> {
                val errorData = event.getContentIfNotHandled() as String?
                errorData?.let { error ->

                    val isNetworkError = error == "OTHER_ERROR"

                    // Both password codes share one message. Any other code, OTHER_ERROR included,
                    // falls back to the general error message.
                    val messageResId = when (error) {
                        "USER_ALREADY_EXISTS" -> R.string.TRANS_ROOM_PASSWORD_USER_ALREADY_EXITS_ERROR
                        "MAX_NUM_USERS" -> R.string.TRANS_ROOM_PASSWORD_ROOM_FULL_ERROR
                        "INVALID_PASSWORD" -> R.string.TRANS_INVALID_ROOM_PASSWORD
                        "NOT_ALPHANUMERIC_PASSWORD" -> R.string.TRANS_INVALID_ROOM_PASSWORD
                        else -> R.string.TRANS_OPERATION_GENERAL_ERROR
                    }
                    // The snackbar is anchored to binding.deleteFolderButton, and Snackbar.make
                    // finds a suitable parent from that view.
                    val snackbar = Snackbar.make(
                        activity.binding.deleteFolderButton,
                        messageResId
                    , Snackbar.LENGTH_LONG)

                    // Only OTHER_ERROR gets a retry action. Its listener uses id 4, which takes
                    // the join path in ChatsMainClickListener and tries pendingRoomId again.
                    if (isNetworkError) {
                        snackbar.setAction(
                            activity.getString(R.string.TRANS_RETRY),
                            ChatsMainClickListener(activity, 4)
                        )
                    }
                    (snackbar.view as android.view.ViewGroup)
                        .getChildAt(0)
                        .let { it as SnackbarContentLayout }
                        .getMessageView()
                        .setTextColor(Color.parseColor("#ffffff"))
                    // Before show, the message text is set to white by casting the snackbar view's
                    // first child to SnackbarContentLayout.
                    snackbar.show()
                }
            }
        }
    }

    /**
     * For type 2 the value is the room map itself. Any other type receives a map of room id to
     * AtomicLong counters and rebuilds the list from privateRooms.value, doing nothing when that
     * is null.
     */
    fun onRoomsUpdated(map: HashMap<String, *>?) {
        when (type) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val rooms = map!!.values as Collection<PrivateRoomInfoFirebaseDBModel>
                // Rooms are sorted by timestamp with the largest first, and each is copied with
                // its new message count.
                val finalRooms = rooms
                    .toMutableList()
                    .sortedByDescending { it.timestamp }
                    .map {
                        // For example, roomCounters {"a": 3} gives room a 3 new messages and every
                        // other room 0. A null counters value gives 0 for all rooms.
                        val countRoom = activity.viewModel.roomCounters.value?.let { hashFileList ->
                            hashFileList[it.id]?.get()
                        } ?: 0L

                        it.copy(
                            numNewMessages = countRoom
                        )
                    }
                // An empty list is not submitted, so the adapter keeps its old items, but
                // renderRooms still receives the empty list.
                if (finalRooms.isNotEmpty()) {
                    activity.privateRoomsAdapter.submitList(ArrayList<Any>(finalRooms))
                }
                // The loading flag is true when isLoadingRooms is true or null; only an explicit
                // false counts as loaded.
                activity.renderRooms(
                    finalRooms,
                    activity.viewModel.isLoadingRooms.value != false
                )
            }

            else -> {
                activity.viewModel.privateRooms.value?.let { nestedMap ->
                    val finalRooms = nestedMap.values
                        .toList()
                        .sortedByDescending { it.timestamp }
                        .map {
                            it.copy(
                                numNewMessages = (map?.get(it.id) as AtomicLong?)?.get() ?: 0L
                            )
                        }
                    if (finalRooms.isNotEmpty()) {
                        activity.privateRoomsAdapter.submitList(ArrayList<Any>(finalRooms))
                    }
                    activity.renderRooms(
                        finalRooms,
                        activity.viewModel.isLoadingRooms.value != false
                    )
                }
            }
        }
    }

    /**
     * Type 3 re-renders the current rooms with the loading flag. Other types show a loading dialog
     * with the validating message while loading is true and hide it when false.
     */
    fun onValidatingChanged(loading: Boolean) {
        when (type) {
            3 -> {
                val rooms = activity.viewModel.privateRooms.value?.values?.toList()
                activity.renderRooms(rooms, loading)
            }

            else -> {
                when (loading) {
                    true -> {
                        activity.getString(R.string.TRANS_VALIDATING_ROOM_LOADING_MSG).let {
                            LoadingDialogs.showLoading(activity, activity, it)
                        }
                    }
                    false -> {
                        LoadingDialogs.hideLoading(activity)
                    }
                }
            }
        }
    }

    /**
     * Each cast assumes the caller passes the value type that matches this instance's code. A
     * mismatch throws ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        when (type) {
            0, 1, 6 -> handleRoomResult(value as RoomResource<*>)
            2, 4 -> onRoomsUpdated(value as HashMap<String, *>?)
            3, 5 -> onValidatingChanged(value as Boolean)
            7 -> {
                val avatarEmoji = value as String?
                val avatarView: AppCompatImageView = activity.binding.profileAvatar

                // A value like avatar_3 selects built-in drawable 3 through getAvatarDrawable.
                // toInt throws if the suffix is not a number.
                if (avatarEmoji != null && avatarEmoji.startsWith("avatar_")) {
                    val index = avatarEmoji.removePrefix("avatar_").toInt()
                    val drawable = getAvatarDrawable(activity, index)
                    avatarView.setImageDrawable(null)
                    avatarView.setImageDrawable(drawable)
                } else if (avatarEmoji != null) {
                    // Any other non-null value is loaded through glideDecoderHelper with a
                    // placeholder. A null value leaves the view unchanged.
                    val request = activity.glideDecoderHelper.loadAvatar(avatarEmoji)
                    request.placeholder = R.drawable.ic_placeholder_avatar
                    request.into(avatarView)
                }
            }
            else -> {
                // The value here is a room info model, and the room opens without a password.
                val map = value as PrivateRoomInfoFirebaseDBModel
                activity.startActivity(ChatRoomActivity.createIntent(activity, map.id, null))
            }
        }

        return Unit
    }
}
