package app.chat.room

import app.chat.remote.DatabaseCallbacks
import app.chat.remote.FirebaseChatRepository

// Hands a new room callback to this room's node under the rooms path
internal fun detachRoomListener(
    viewModel: com.garlano.chats.screens.main.chat.room.ChatRoomViewModel,
    roomId: String
) {
    val listener = DatabaseCallbacks(viewModel, 2)
    // getRootReference is reachable only on FirebaseChatRepository; any other repository type
    // makes this cast throw.
    val repo = viewModel.chatRepository as FirebaseChatRepository
    repo.getRootReference().child(repo.roomsPath).child(roomId).addValueEventListener(listener)
}
