/*
 * Turns notifications for the room on or off according to the action context. A null from
 * isEnabled counts as off because of the == true check.
 */
package app.chat.room

import app.base.RoomActionContext
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel

class ConditionalRoomActionJob(
    private val context: RoomActionContext,
    private val viewModel: ChatRoomViewModel,
    private val roomId: String,
)
{
    suspend fun run() {
        if (context.isEnabled() == true) viewModel.enableNotifications(roomId) else viewModel.disableNotifications(roomId)
    }
}
