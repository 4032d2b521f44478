package app.chat.room

import app.firebase.FirebaseHub
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectPrivateRoomSnapshots(
    viewModel: com.garlano.chats.screens.main.chat.room.ChatRoomViewModel, roomId: String
) {

    // Each room update applies only while the signed-in user is still a member; a failure reports
    // the room as gone.
    viewModel.chatRepository.getMembersFlow(roomId, this).collect { result ->

        result.fold(
            onSuccess = { updatedRoom ->

                    viewModel.getReplyTo()
                val currentUid = FirebaseHub.auth().currentUser?.uid
                if (currentUid != null && updatedRoom.members.any { it.idUser == currentUid }) {
                    viewModel.setCurrentPrivateRoom(updatedRoom)
                }
            }, onFailure = { exception ->
                 viewModel.getRoomGone()
            })
    }
}
