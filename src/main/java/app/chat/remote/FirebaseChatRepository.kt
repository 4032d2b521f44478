package app.chat.remote

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticsManager
import app.chat.crypto.AudioMessageSender
import bn.o0_2
import bn.v1_2
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.ForwardMessagesWrapper
import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Coroutine-based implementation of [ChatRepository] using Firebase Realtime Database.
 */
class FirebaseChatRepository(
    private val context: Context,
    private val session: SessionStore,
    private val cipher: AudioMessageSender,
    private val analytics: AnalyticsManager
) : ChatRepository {

    private val database: Lazy<DatabaseReference> = lazy { FirebaseDatabase.getInstance().reference }
    private val usersPath = "Users"
    private val roomsPath = "PrivateRooms"
    private val messagesPath = "Messages"
    private val tokensPath = "Tokens"

    private val rootReference: DatabaseReference
        get() = database.value

    override suspend fun createUser(user: UserFirebaseDBModel): Result<Unit?> = try {
        val userMap = user.toMap().apply {
            // The server fills in this placeholder at write time, so the stored value does not
            // depend on the device clock.
            put("createdTimestamp", ServerValue.TIMESTAMP)
        }
        val childUpdates = hashMapOf<String, Any?>(
            "/$usersPath/${user.id}" to userMap
        )
        // A multi-path update replaces the whole node at each path, so any existing fields under
        // this user that are missing from the map are removed.
        rootReference.updateChildren(childUpdates).await()
        Result.success(null)
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun updateAvatarUrl(userId: String, url: String): Boolean = try {
        rootReference.child(usersPath).child(userId).child("avatarImgUrl").setValue(url).await()
        true
    } catch (e: Exception) {
        false
    }

    override suspend fun getUser(userId: String): Result<UserFirebaseDBModel?> = try {
        val snapshot = rootReference.child(usersPath).child(userId).get().await()
        // This yields null when no node exists at the path.
        Result.success(snapshot.getValue(UserFirebaseDBModel::class.java))
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun sendMessage(
        message: MessageFirebaseDBModel,
        lastSeenSdkInt: String,
        toID: String?,
        user: UserFirebaseDBModel,
        fileUri: Uri?,
        fileName: String
    ): Boolean {
        if (toID == null) return false

        // push().key is generated on the device and writes nothing; a null key aborts before any
        // encryption or write.
        val messageKey = rootReference.child(messagesPath).child(toID).push().key
            ?: return false

        // The preview is built from the plaintext, so it must run before message.text is replaced
        // with ciphertext below. The caller's message object keeps the encrypted text afterwards,
        // and passing it in again would encrypt it a second time.
        val lastMessage = buildLastMessageText(message, user.displayName)
        val encryptedLastMessage = cipher.encrypt(toID, lastMessage)

        val encryptedText = message.text?.let { cipher.encrypt(toID, it) }
        message.text = encryptedText

        val timestamp = ServerValue.TIMESTAMP
        // All paths go in one updateChildren call, so the message, room info and sender fields are
        // written together or not at all. A null user.id throws here, before anything is written,
        // and is not caught.
        val childUpdates = hashMapOf<String, Any?>(
            "/$messagesPath/$toID/$messageKey" to message.toMap(timestamp),
            "/$roomsPath/$toID/info/timestamp" to timestamp,
            "/$roomsPath/$toID/info/lastMessageText" to encryptedLastMessage,
            "/$usersPath/${user.id!!}/lastSentMessageTimestamp" to timestamp,
            "/$usersPath/${user.id}/versionName" to lastSeenSdkInt
        )

        // Falls back to a random name when no encrypted file name is available
        val encryptedFileName = cipher.encryptFileName(toID, fileName) ?: UUID.randomUUID().toString()

        // The message record is written before the file step runs. If the file step throws, this
        // returns false, but the record stays stored.
        try {
            rootReference.updateChildren(childUpdates).await()
        } catch (e: Exception) {
            return false
        }

        return try {
            analytics.logChatMessageSent()
            // The file step starts only after the database write has succeeded.
            withContext(v1_2.c) {
                SendChatFileAction(
                    messageType = message.type ?: "image_type",
                    repository = this@FirebaseChatRepository,
                    userId = user.id,
                    toID = toID,
                    messageKey = messageKey,
                    fileUri = fileUri,
                    encryptedFileName = encryptedFileName,
                    message = message
                )
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun sendTextMessage(
        message: MessageFirebaseDBModel,
        lastSeenSdkInt: String,
        toID: String?,
        user: UserFirebaseDBModel
    ): Boolean {
        if (toID == null) return false

        val messageKey = rootReference.child(messagesPath).child(toID).push().key
            ?: return false

        val lastMessage = buildLastMessageText(message, user.displayName)
        val encryptedLastMessage = cipher.encrypt(toID, lastMessage)

        val encryptedText = message.text?.let { cipher.encrypt(toID, it) }
        message.text = encryptedText

        val timestamp = ServerValue.TIMESTAMP
        val childUpdates = hashMapOf<String, Any?>(
            "/$messagesPath/$toID/$messageKey" to message.toMap(timestamp),
            "/$roomsPath/$toID/info/timestamp" to timestamp,
            "/$roomsPath/$toID/info/lastMessageText" to encryptedLastMessage,
            "/$usersPath/${user.id!!}/lastSentMessageTimestamp" to timestamp,
            "/$usersPath/${user.id}/versionName" to lastSeenSdkInt
        )

        return try {
            rootReference.updateChildren(childUpdates).await()
            analytics.logChatMessageSent()
            true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun hideMessageForUser(
        message: MessageFirebaseDBModel,
        toID: String,
        userID: String
    ): Boolean {
        val path = "/$messagesPath/$toID/${message.id}/notAppearingOn/$userID"
        val map = hashMapOf<String, Any?>(path to true)
        return try {
            rootReference.updateChildren(map).await()
            true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun deleteMessage(
        message: MessageFirebaseDBModel,
        toID: String,
        userName: String?
    ): Boolean {
        val user = userName ?: context.getString(R.string.TRANS_ANONYMOUS_USER)
        val messageDeletedText = context.getString(R.string.TRANS_LAST_MESSAGE_DELETED_TEXT)
        val lastMessage = "$user: $messageDeletedText"
        // Encryption runs outside the try, so an exception it throws reaches the caller.
        val encryptedLastMessage = cipher.encrypt(toID, lastMessage)
        return try {
            // In updateChildren a null value deletes that child, so the image link is removed
            // while the message node stays.
            val updates = hashMapOf<String, Any?>(
                "/$messagesPath/$toID/${message.id}/text" to "",
                "/$messagesPath/$toID/${message.id}/imageUrl" to null,
                "/$messagesPath/$toID/${message.id}/isDeleted" to true,
                "/$roomsPath/$toID/info/timestamp" to ServerValue.TIMESTAMP,
                "/$roomsPath/$toID/info/lastMessageText" to encryptedLastMessage
            )
            rootReference.updateChildren(updates).await()
            true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun forwardMessages(
        message: ForwardMessagesWrapper,
        toID: String?,
        user: UserFirebaseDBModel
    ) {
        if (toID == null) return

        // Each item is a separate update, so earlier items stay written if a later one fails. A
        // null key ends the loop and skips the remaining items. Write errors are not caught here.
        message.messages.forEach { item ->
            val childUpdates = hashMapOf<String, Any?>()
            val key = rootReference.child(messagesPath).child(toID).push().key ?: return

            val lastMessage = buildLastMessageText(item, user.displayName)
            val encryptedLastMessage = cipher.encrypt(toID, lastMessage)

            val encryptedText = item.text?.let { cipher.encrypt(toID, it) }
            item.text = encryptedText

            val timestamp = ServerValue.TIMESTAMP
            childUpdates["/$messagesPath/$toID/$key"] = item.toMap(timestamp)
            childUpdates["/$roomsPath/$toID/info/timestamp"] = timestamp
            // The room preview is only overwritten when encryption produced a value.
            encryptedLastMessage?.let {
                childUpdates["/$roomsPath/$toID/info/lastMessageText"] = it
            }
            // This records the sender's last-seen time for the room, not lastSentMessageTimestamp.
            childUpdates["/$roomsPath/$toID/usersLastSeenTimestamp/${user.id}"] = timestamp

            rootReference.updateChildren(childUpdates).await()
        }
    }

    override suspend fun getRoomName(roomName: String): Result<DataSnapshot> = try {
        Result.success(rootReference.child(roomsPath).child(roomName).get().await())
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun saveToken(userId: String, token: String): Result<Unit> =
        withContext(o0_2.b) {
            try {
                rootReference.child(tokensPath).child(userId).setValue(token).await()
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun getToken(userId: String): Result<String?> =
        withContext(o0_2.b) {
            try {
                val snapshot = rootReference.child(tokensPath).child(userId).get().await()
                Result.success(snapshot.getValue(String::class.java))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun getLastTimestamp(lastMessageId: String, key: Long): Result<Long?> = try {
        val snapshot = rootReference.child(messagesPath)
            .child(lastMessageId)
            .s()
            .w("[MAX_KEY]", key)
            .get()
            .await()
        // This returns the number of children the query matched, not a timestamp value.
        Result.success(snapshot.childrenCount)
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun hasNewMessages(roomId: String, lastTimestampMessage: Long): Boolean {
        return try {
            val snapshot = rootReference.child(messagesPath)
                .child(roomId)
                .s()
                .i(lastTimestampMessage)
                .q()
                .get()
                .await()
            // Any query error is reported as no new messages.
            snapshot.childrenCount > 0L
        } catch (_: Exception) {
            false
        }
    }

    private fun buildLastMessageText(
        message: MessageFirebaseDBModel,
        userName: String?
    ): String {
        val text = message.text
        // Non-empty text becomes the preview. Otherwise the type label is used, and a null or
        // unrecognised type falls back to the generic file label.
        if (!text.isNullOrEmpty()) {
            return context.getString(R.string.TRANS_LAST_MESSAGE, userName, message.text)
        }

        val resId = when (message.type) {
            "image_type" -> R.string.TRANS_IMAGE_LAST_MESSAGE
            "video_type" -> R.string.TRANS_VIDEO_LAST_MESSAGE
            "audio_type" -> R.string.TRANS_AUDIO_LAST_MESSAGE
            else -> R.string.TRANS_FILE_LAST_MESSAGE
        }
        val messageType = context.getString(resId)
        return context.getString(R.string.TRANS_LAST_MESSAGE, userName, messageType)
    }
}
