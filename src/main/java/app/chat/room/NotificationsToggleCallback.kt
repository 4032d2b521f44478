/*
 * Updates the notifications button when the mute flag changes: true shows the disabled icon and
 * stops any animation, and false or null shows the active icon.
 */
package app.chat.room

import android.widget.Toast

import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.chats.screens.main.chat.room.ChatRoomActivity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

class NotificationsToggleCallback(private val activity: ChatRoomActivity) :
    (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        val isDisabled = p1 == true
        val toastMessage = if (isDisabled) {
            activity.binding.notificationsButton.setImageResource(R.drawable.chats_notifications_disabled_icon)
            activity.notificationAnimation?.stop(true)
            R.string.TRANS_NOTIFICATIONS_OFF
        } else {
            activity.binding.notificationsButton.setImageResource(R.drawable.chats_notifications_active_icon)
            // The animation and the toast happen only for a user-initiated toggle. The flag is
            // reset after every call, so it must be set before the change arrives, and later
            // programmatic updates stay silent.
            if (activity.isUserToggling) {
                activity.notificationAnimation = YoYo.with(Techniques.Swing)
                    .duration(500)
                    .repeat(0)
                    .playOn(activity.binding.notificationsButton)
            }
            R.string.TRANS_NOTIFICATIONS_ON
        }

        if (activity.isUserToggling) {
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show()
        }
        activity.isUserToggling = false
    }
}
