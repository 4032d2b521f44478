/*
 * Uploads a chat file and, once the upload yields a download URI, writes the message under
 * messagesPath/roomId/fileUrl and records usage analytics. A type of image_type goes through
 * uploadFile and any other type through uploadDocument. A failed upload returns with nothing
 * written or counted.
 */
package app.chat.remote

import android.net.Uri
import android.os.Bundle
import app.preferences.increment
import com.garlano.chats.domain.MessageFirebaseDBModel
import com.google.firebase.database.ServerValue

class SendChatFileAction(
    private val type: String,
    private val repository: FirebaseChatRepository,
    private val roomId: String,
    private val userId: String,
    private val fileName: String,
    private val fileUri: Uri,
    private val fileUrl: String,
    private val model: MessageFirebaseDBModel
) {
    suspend fun run() {
        val result = if (type == "image_type") {
            repository.storage.uploadFile(roomId, userId, fileName, fileUri, fileUrl)
        } else {
            repository.storage.uploadDocument(roomId, userId, fileName, fileUri, fileUrl)
        }

        // The message is rebuilt from model with the sender set to userId and the content URL
        // replaced by the download URI, and ServerValue.TIMESTAMP is passed to toMap.
        result.getOrNull()?.let { downloadUri ->
            val sentModel = MessageFirebaseDBModel(
                userId,
                model.text,
                downloadUri.toString(),
                type,
                model.isDeleted,
                model.timestamp,
                model.notAppearingOn,
                model.contentUrlNotEncrypted
            ).toMap(ServerValue.TIMESTAMP)

            repository.getRootReference()
                .child(repository.messagesPath)
                .child(roomId)
                .child(fileUrl)
                .setValue(sentModel)

            val preferencesProvider = repository.analytics.prefsProvider
            preferencesProvider.prefs.increment("app.usagecounter.chat.file_exchanged")
            // The counter is read back after the increment, and that value becomes the value
            // parameter of CHATS_FILE_SENT.
            val count = preferencesProvider.prefs.getLong("app.usagecounter.chat.file_exchanged", 0L)

            val analytics = repository.analytics
            analytics.firebase.logEvent("CHATS_FILE_SENT", Bundle().apply {
                putLong("value", count)
            })

            // Milestone events fire only at exact counts: a read-back of 50 logs both
            // CHATS_FILE_SENT and CHATS_FILE_SENT_50, while 51 logs only the first.
            if (count == 1L || count == 10L || count == 50L || count == 100L || count == 250L) {
                analytics.firebase.logEvent("CHATS_FILE_SENT_" + count, null)
            }
        }
    }
}
