/*
 * Handles clicks on the forwarding screen. Type 0 forwards the selected rooms through the view
 * model. Any other type toggles the room stored in the clicked view's tag in or out of the
 * activity's selectedRooms. Each toggle flips the room's isSelected flag, redraws its row and then
 * calls onSelectionChanged, so the activity can refresh its state.
 */
package app.chats.ui2

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.screens.main.chat.redirect_messages.RedirectMessagesToActivity
import kotlinx.coroutines.launch

class RoomSelectionClickListener(private val activity: RedirectMessagesToActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val model = activity.viewModel
                val selectedRooms = activity.selectedRooms

                // Without a current user, nothing is started. Otherwise forwardMessages runs on
                // the IO dispatcher inside viewModelScope, so it is cancelled when the view model
                // is cleared.
                val user = model.currentUser.value
                if (user != null) {
                    model.viewModelScope.launch(Dispatchers.IO) {
                        model.forwardMessages(selectedRooms, user)
                    }
                }

            }

            else -> {
                (v.tag as? PrivateRoomFirebaseDBModel)?.let {
                    // A view whose tag is not a room is ignored, because the safe cast yields null
                    // and let does not run.
                    if (it.isSelected) {
                        activity.selectedRooms.remove(it)
                        // The row position is looked up in the adapter's current list so that only
                        // that row is rebound with the new flag.
                        val position = activity.roomsAdapter.currentList.indexOf(it)
                        it.isSelected = false
                        activity.roomsAdapter.notifyItemChanged(position)
                        activity.onSelectionChanged()
                    } else {
                        val position = activity.roomsAdapter.currentList.indexOf(it)
                        it.isSelected = true
                        // Marking the room before adding it keeps the set and the flags in step
                        // for the observer that later clears them.
                        activity.selectedRooms.add(it)
                        activity.roomsAdapter.notifyItemChanged(position)
                        activity.onSelectionChanged()
                    }
                }
            }
        }

    }

}
