/*
 * Removes each selected message for the current user: the user's own undeleted messages are
 * deleted under their display name, while own messages already deleted and messages from others
 * are only hidden for this uid. The calls run one after another, and a null sender id throws.
 */
package app.chat.room

import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel

internal suspend fun processMessageSenders(

    messages: List<MessageFirebaseDBModel>,

    currentUid: String,

    viewModel: ChatRoomViewModel,

    roomId: String,

    currentUser: UserFirebaseDBModel
) {

    messages.forEach { message ->

        if (message.idSender!! == currentUid) {

            if (message.isDeleted == true) {
                viewModel.chatRepository.hideMessageForUser(message, roomId, currentUid)
            } else viewModel.chatRepository.deleteMessage(
                message, roomId, currentUser.displayName
            )
        } else viewModel.chatRepository.hideMessageForUser(message, roomId, currentUid)
    }

}
