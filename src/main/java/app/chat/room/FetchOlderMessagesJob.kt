/*
 * Starts loading older messages from the given timestamp only when a chat id is set and fetchState
 * is 0. It first marks loading and sets fetchState to 10, so repeat calls are skipped while it
 * stays 10.
 */
package app.chat.room

import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel

class FetchOlderMessagesJob(
    private val viewModel: ChatRoomViewModel,
    private val timestamp: Long,
) {
    suspend fun run() {
        viewModel.chatId?.let { id ->
            if (viewModel.fetchState.get() == 0) {
                viewModel.isLoading.postValue(true)
                viewModel.fetchState.set(10)
                viewModel.fetchOlderMessages(id, timestamp)
            }
        }
    }
}
