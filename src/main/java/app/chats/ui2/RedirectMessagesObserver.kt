/*
 * Acts as a one-argument callback for the forwarding activity, where `type` sets how the argument
 * is read. Types 0 and 2 take a Boolean loading flag, type 1 takes the room list for the adapter,
 * and type 3 takes the result of a forward. Any other type clears the current selection, or closes
 * the screen when nothing is selected. Loading is shown inline on the layout for type 0 and as a
 * dialog for type 2. It shares the activity's selectedRooms, roomsAdapter and onSelectionChanged
 * with the room click listener.
 */
package app.chats.ui2

import android.view.View
import android.widget.Toast
import app.adapter.RoomResource
import app.chats.flow.FlowResult
import app.chats.flow.FlowSuccess
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.screens.main.chat.redirect_messages.RedirectMessagesToActivity
import app.ui.dialogs.LoadingDialogs
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Lambda
import vault.ForwardedMessagesEvent

/**
 * Extending Lambda with arity 1 and implementing (Any?) -> Unit lets one instance be passed
 * wherever a one-argument function is expected.
 */
class RedirectMessagesObserver(private val activity: RedirectMessagesToActivity, private val type: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(it: Any?) {

        when (type) {
            0 -> {
                onLoadingStateChanged(it as Boolean)
            }
            1 -> {
                val start: List<PrivateRoomFirebaseDBModel> = it as List<PrivateRoomFirebaseDBModel>
                // The rooms are copied into a new MutableList<Any> so that they fit the adapter's
                // untyped submitList.
                activity.roomsAdapter.submitList(start.toMutableList<Any>())
            }
            2 -> {
                onLoadingStateChanged(it as Boolean)
            }
            3 -> {
                it as RoomResource<*>

                // The toast is built once but shown only on the failure paths below.
                val message = Toast.makeText(activity, activity.getString(R.string.TRANS_FORWARD_ERROR), Toast.LENGTH_LONG)

                // Success needs both a FlowSuccess and data that is a List. For example, a
                // FlowSuccess whose data is null makes the safe cast yield null, so the error
                // toast still shows.
                val result: FlowResult<Any?>? = it.getContent() as FlowResult<Any?>?
                if (result is FlowSuccess) {
                    val forwardedMessages = result.data as? List<*>
                    var forwarded = false
                    if (forwardedMessages != null) {
                        // The event is posted before finish, so its subscribers receive the
                        // forwarded messages even as this screen closes.
                        EventBus.getDefault().post(ForwardedMessagesEvent(forwardedMessages))
                        activity.finish()
                        forwarded = true
                    }
                    if (!forwarded) {
                        message.show()
                    }
                } else {
                    message.show()
                }
            }
            else -> {
                // Each selected room is found in the adapter's current list, unmarked and redrawn
                // before the set is emptied.
                if (activity.selectedRooms.isNotEmpty()) {
                    activity.selectedRooms.forEach {
                        val position =
                            activity.roomsAdapter.currentList.indexOf(it)
                        it.isSelected = false
                        activity.roomsAdapter.notifyItemChanged(position)
                    }
                    // The set is cleared only after the loop, because removing from it while
                    // iterating over it would break the iteration.
                    activity.selectedRooms.clear()
                    activity.onSelectionChanged()
                } else {
                    activity.finish()
                }
            }
        }
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        when (type) {
            0 -> {
                // The loader and the toolbar are kept mutually exclusive, so the toolbar returns
                // once loading ends.
                activity.binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
                activity.binding.redirectMessagesToolbar.visibility = if (isLoading) View.GONE else View.VISIBLE
            }
            else -> {
                if (isLoading) LoadingDialogs.showLoading(
                    activity,
                    activity,
                    activity.getString(R.string.TRANS_FORWARD_MESSAGES_LOADING_MSG)
                ) else LoadingDialogs.hideLoading(activity)
            }
        }
    }
}
