/*
 * Fetches message text from the repository for an ID, passing an empty string when the name is
 * null.
 */
package chats.notify

import app.chat.crypto.AudioMessageSender

class UpdateRoomNameJob(
    private val repository: AudioMessageSender,
    private val id: String,
    private val name: String?
) {
    suspend operator fun invoke() = repository.getMessageText(id, name ?: "")
}
