/*
 * Looks up the file's stored reference name, decrypts it with the room id and posts the result to
 * title; a null room id, null file name, blank name or null decrypt result leaves title untouched.
 */
package videodetail

import com.garlano.chats.screens.main.chat.video.VideoDetailViewModel

class LoadDecryptedTitleCoroutine(private val model: VideoDetailViewModel) {
    suspend fun run() {
        val roomId = model.roomId
        val fileName = model.fileName
        val encryptedTitle = if (fileName != null) {
            model.messageRepository.getReference(fileName).name
        } else {
            null
        }
        if (roomId == null || encryptedTitle == null || encryptedTitle.isBlank()) return
        val decryptedTitle = model.sender.decrypt(roomId, encryptedTitle)
        if (decryptedTitle != null) {
            model.title.postValue(decryptedTitle)
        }
    }
}
