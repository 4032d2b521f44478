/*
 * Handles clicks for ChatsMainActivity by a fixed action id. Id 0 finishes the activity, and 3
 * opens settings. Ids 1 and 2 run ChatsMainAction types 0 and 1 unless the purchase manager says a
 * purchase is required. Any other id retries joining the room in the view model's pendingRoomId
 * for the signed-in Firebase user. The join runs in viewModelScope, so it is cancelled together
 * with the view model.
 */
package app.chats.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.chats.screens.main.ChatsMainActivity
import com.garlano.chats.screens.main.chat.quaromex.QuaroMexActivity
import com.garlano.chats.screens.main.settings.SettingsActivity
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch

class ChatsMainClickListener(
    private val activity: ChatsMainActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> activity.finish()
            1 -> {
                val action = ChatsMainAction(activity, 0)
                // When a purchase is required, another activity is started and this one finishes,
                // so the room action never runs.
                if (activity.viewModel.purchaseManager.isPurchaseRequired()) {
                    activity.startActivity(QuaroMexActivity.createIntent(activity))
                    activity.finish()
                } else {
                    action.invoke()
                }
            }
            2 -> {
                val action = ChatsMainAction(activity, 1)
                if (activity.viewModel.purchaseManager.isPurchaseRequired()) {
                    activity.startActivity(QuaroMexActivity.createIntent(activity))
                    activity.finish()
                } else {
                    action.invoke()
                }
            }
            3 -> {
                activity.startActivity(SettingsActivity.createIntent(activity.applicationContext))
            }
            else -> {
                // The elvis applies to the whole let result, so finish runs both when no user is
                // signed in and when pendingRoomId is null. Only a launched join leaves the
                // activity open.
                val userFirebase = FirebaseAuth.getInstance().currentUser
                userFirebase?.let { user ->
                    activity.viewModel.pendingRoomId?.let { roomId ->
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch {
                            viewModel.joinRoom(roomId, user.uid)
                        }
                    }
                } ?: activity.finish()
            }
        }
    }
}
