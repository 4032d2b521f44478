/*
 * Collects the room's member flow in the calling scope and routes each update. On every successful
 * update getReplyTo is called first, and any update other than the signed-in user's removal is
 * passed as its full Result to a ChatsFlowCollector. The call suspends for as long as the flow
 * keeps emitting.
 */
package app.chat.room

import app.chats.flow.RemoveUserFlowOp
import app.chats.ui.ChatsFlowCollector
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectPrivateRoomSnapshots(
    viewModel: com.garlano.chats.screens.main.chat.room.ChatRoomViewModel, roomId: String
) {
    val collector = ChatsFlowCollector(viewModel, 1)
    // Each member change updates the room's users; the signed-in user leaving (or a failure)
    // reports the room as gone.
    viewModel.chatRepository.getMembersFlow(roomId, this).collect { result ->

        result.fold(
            onSuccess = { update ->

                    viewModel.getReplyTo()
                val currentUid = FirebaseAuth.getInstance().currentUser?.uid
                if (update is RemoveUserFlowOp && update.userId == currentUid) {
                    viewModel.getRoomGone()
                } else {
                    collector.emit(result)
                }
            }, onFailure = { exception ->
                 viewModel.getRoomGone()
            })
    }
}
