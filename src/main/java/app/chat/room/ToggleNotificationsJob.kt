package app.chat.room

import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel
import livedata.BooleanPreferenceLiveData

/** Mutes the room's notifications when they are on, unmutes them when muted. */
class ToggleNotificationsJob(
    private val muted: BooleanPreferenceLiveData,
    private val viewModel: ChatRoomViewModel,
    private val userId: String,
) {
    suspend fun run() {
        if (muted.value == true) viewModel.enableNotifications(userId) else viewModel.disableNotifications(userId)
    }
}
