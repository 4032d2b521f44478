/*
 * Fetches and stores the room's AES key and IV only when none is stored yet, then starts message
 * observation; a failed fetch returns before observation ever starts.
 */
package app.chat.room

import com.garlano.chats.domain.AESKeyInfo

internal suspend fun loadEncryptionKey(
    viewModel: com.garlano.chats.screens.main.chat.room.ChatRoomViewModel,
    roomId: String
) {
    if (viewModel.keyStore.getKeyInfo(roomId) == null) {
        val result = viewModel.roomApi.fetchEncryptionKeys(roomId)
        if (result.isFailure) return
        result.getOrNull()?.let {
            viewModel.keyStore.saveKeyInfo(roomId, AESKeyInfo(it.aesKey, it.iv))
        }
    }
    viewModel.observeMessages()
}
