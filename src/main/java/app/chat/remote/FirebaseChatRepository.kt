package app.chat.remote

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticsManager
import app.chat.crypto.AudioMessageSender
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.ForwardMessagesWrapper
import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Coroutine-based implementation of [ChatRepository] using Firebase Realtime Database.
 */
class FirebaseChatRepository(
    private val context: Context,
    val storage: StorageSource,
    private val cipher: AudioMessageSender,
    val analytics: AnalyticsManager
) : ChatRepository {

    /**
     * Resolved on first use, so the Firebase instance is not touched until a method needs the root
     * reference.
     */
    private val database: Lazy<DatabaseReference> = lazy { FirebaseDatabase.getInstance().reference }
    /**
     * These four node names are joined into absolute paths such as "/Users/<id>" for multi-path
     * updates, and into chained child() calls for reads.
     */
    val usersPath = "Users"
    val roomsPath = "PrivateRooms"
    val messagesPath = "Messages"
    val tokensPath = "Tokens"

    /**
     * Every read and write in this class starts here; SendChatFileAction and MembersLoader receive
     * this repository and can reach the same root.
     */
    fun getRootReference(): DatabaseReference = database.value

    /**
     * The user map gets a createdTimestamp and is written as the whole value at Users/<id>, so any
     * existing children at that node are replaced. Success carries null, and any exception is
     * returned as a failure instead of being thrown.
     */
    override suspend fun createUser(user: UserFirebaseDBModel): Result<Unit?> = try {
        val userMap = user.toMap().toMutableMap().apply {
            // The server fills in its own clock time when it applies the write.
            put("createdTimestamp", ServerValue.TIMESTAMP)
        }
        val childUpdates = hashMapOf<String, Any?>(
            "/$usersPath/${user.id}" to userMap
        )
        // Suspends until the server accepts or rejects the write; a rejection throws and becomes
        // the failure result.
        getRootReference().updateChildren(childUpdates).await()
        Result.success(null)
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Only the avatarImgUrl child is set, so the other user fields stay as they are; any error
     * gives false with no detail.
     */
    override suspend fun updateAvatarUrl(userId: String, url: String): Boolean = try {
        getRootReference().child(usersPath).child(userId).child("avatarImgUrl").setValue(url).await()
        true
    } catch (e: Exception) {
        false
    }

    /**
     * A missing user node gives a success holding null, not a failure.
     */
    override suspend fun getUser(userId: String): Result<UserFirebaseDBModel?> = try {
        val snapshot = getRootReference().child(usersPath).child(userId).get().await()
        Result.success(snapshot.getValue(UserFirebaseDBModel::class.java))
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * The message key is made first, then the room preview and text are encrypted, one atomic
     * multi-path write stores the message and room and user metadata, and only after that is the
     * file sent by SendChatFileAction.
     */
    override suspend fun sendMessage(
        message: MessageFirebaseDBModel,
        lastSeenSdkInt: String,
        toID: String?,
        user: UserFirebaseDBModel,
        fileUri: Uri?,
        fileName: String
    ): Boolean {
        // With no room id, nothing is written.
        if (toID == null) return false

        // push().key builds a unique, time-ordered key on the device without a network call.
        val messageKey = getRootReference().child(messagesPath).child(toID).push().key
            ?: return false

        // The preview must be built before the next steps replace message.text with ciphertext.
        val lastMessage = buildLastMessageText(message, user.displayName)
        val encryptedLastMessage = cipher.encrypt(toID, lastMessage)

        val encryptedText = message.text?.let { cipher.encrypt(toID, it) }
        // This changes the caller's object, so after the call message.text holds the ciphertext or
        // null.
        message.text = encryptedText

        val timestamp = ServerValue.TIMESTAMP
        // One updateChildren call applies all five paths together or none of them. A null user.id
        // throws here, outside any try, so the exception reaches the caller.
        val childUpdates = hashMapOf<String, Any?>(
            "/$messagesPath/$toID/$messageKey" to message.toMap(timestamp),
            "/$roomsPath/$toID/info/timestamp" to timestamp,
            "/$roomsPath/$toID/info/lastMessageText" to encryptedLastMessage,
            "/$usersPath/${user.id!!}/lastSentMessageTimestamp" to timestamp,
            "/$usersPath/${user.id}/versionName" to lastSeenSdkInt
        )

        // Falls back to a random name when no encrypted file name is available
        val encryptedFileName = cipher.encryptFileName(toID, fileName) ?: UUID.randomUUID().toString()

        // If this write fails, the file is never sent and the call returns false.
        try {
            getRootReference().updateChildren(childUpdates).await()
        } catch (e: Exception) {
            return false
        }

        // False from here on means the message node already exists but the analytics call or the
        // file step threw.
        return try {
            analytics.logChatMessageSent()
            // NonCancellable keeps the file step running even if the calling coroutine is
            // cancelled while it runs.
            withContext(NonCancellable) {
                // A null type is sent as "image_type". messageKey lets the action target the
                // message node written above, and a null fileUri throws inside the try, which
                // gives false.
                SendChatFileAction(
                    message.type ?: "image_type",
                    this@FirebaseChatRepository,
                    toID,
                    user.id,
                    encryptedFileName,
                    fileUri!!,
                    messageKey,
                    message
                ).run()
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Same key, preview and atomic write as sendMessage, without a file; the analytics event is
     * logged only after the write succeeds.
     */
    override suspend fun sendTextMessage(
        message: MessageFirebaseDBModel,
        lastSeenSdkInt: String,
        toID: String?,
        user: UserFirebaseDBModel
    ): Boolean {
        if (toID == null) return false

        val messageKey = getRootReference().child(messagesPath).child(toID).push().key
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
            getRootReference().updateChildren(childUpdates).await()
            analytics.logChatMessageSent()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The message stays in the room; only a per-user flag under notAppearingOn is set, leaving it
     * visible to the other members.
     */
    override suspend fun hideMessageForUser(
        message: MessageFirebaseDBModel,
        toID: String,
        userID: String
    ): Boolean {
        val path = "/$messagesPath/$toID/${message.id}/notAppearingOn/$userID"
        val map = hashMapOf<String, Any?>(path to true)
        return try {
            getRootReference().updateChildren(map).await()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * This is a soft delete: the text is emptied, contentUrl is removed because Firebase deletes a
     * child written as null, isDeleted is set, and the room preview becomes "<user>: <deleted
     * text>", encrypted for the room.
     */
    override suspend fun deleteMessage(
        message: MessageFirebaseDBModel,
        toID: String,
        userName: String?
    ): Boolean {
        // A null name falls back to the anonymous-user string.
        val user = userName ?: context.getString(R.string.TRANS_ANONYMOUS_USER)
        val messageDeletedText = context.getString(R.string.TRANS_LAST_MESSAGE_DELETED_TEXT)
        val lastMessage = "$user: $messageDeletedText"
        // Encryption runs outside the try, so an exception it throws reaches the caller rather
        // than becoming false.
        val encryptedLastMessage = cipher.encrypt(toID, lastMessage)
        return try {
            val updates = hashMapOf<String, Any?>(
                "/$messagesPath/$toID/${message.id}/text" to "",
                "/$messagesPath/$toID/${message.id}/contentUrl" to null,
                "/$messagesPath/$toID/${message.id}/isDeleted" to true,
                "/$roomsPath/$toID/info/timestamp" to ServerValue.TIMESTAMP,
                "/$roomsPath/$toID/info/lastMessageText" to encryptedLastMessage
            )
            getRootReference().updateChildren(updates).await()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Each forwarded item gets its own key and its own write, with no try, so a failing write
     * throws and stops the loop. Items already written stay in place.
     */
    override suspend fun forwardMessages(
        message: ForwardMessagesWrapper,
        toID: String?,
        user: UserFirebaseDBModel
    ) {
        if (toID == null) return

        message.messages.forEach { item ->
            val childUpdates = hashMapOf<String, Any?>()
            // return here leaves the whole function, not just this item, so no later items are
            // forwarded.
            val key = getRootReference().child(messagesPath).child(toID).push().key ?: return

            val lastMessage = buildLastMessageText(item, user.displayName)
            val encryptedLastMessage = cipher.encrypt(toID, lastMessage)

            val encryptedText = item.text?.let { cipher.encrypt(toID, it) }

            val timestamp = ServerValue.TIMESTAMP
            // The item itself keeps its plain text, so it can be forwarded to the next room too.
            childUpdates["/$messagesPath/$toID/$key"] = item.toMap(timestamp) + ("text" to encryptedText)
            childUpdates["/$roomsPath/$toID/info/timestamp"] = timestamp
            // Unlike sendMessage, a null preview is skipped, so the room keeps its previous
            // lastMessageText.
            encryptedLastMessage?.let {
                childUpdates["/$roomsPath/$toID/info/lastMessageText"] = it
            }
            // Marks the forwarding user as having seen the room at this server time.
            childUpdates["/$roomsPath/$toID/usersLastSeenTimestamp/${user.id}"] = timestamp

            // Each write is awaited before the next begins, so forwarded items reach the server in
            // list order.
            getRootReference().updateChildren(childUpdates).await()
        }
    }

    /**
     * Returns the whole PrivateRooms/<roomName> snapshot, not only a name.
     */
    override suspend fun getRoomName(roomName: String): Result<DataSnapshot> = try {
        Result.success(getRootReference().child(roomsPath).child(roomName).get().await())
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Runs on the IO dispatcher and overwrites any token already stored for the user.
     */
    override suspend fun saveToken(userId: String, token: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            try {
                getRootReference().child(tokensPath).child(userId).setValue(token).await()
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Reads Tokens/<userId> on the IO dispatcher; a missing node gives success with null.
     */
    override suspend fun getToken(userId: String): Result<String?> =
        withContext(Dispatchers.IO) {
            try {
                val snapshot = getRootReference().child(tokensPath).child(userId).get().await()
                Result.success(snapshot.getValue(String::class.java))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * The result is a count, not a timestamp: messages in room lastMessageId whose timestamp is
     * strictly greater than key. With timestamps 100, 200, 300 and key 200, the result is 1. Every
     * matching message is downloaded to count it.
     */
    override suspend fun getLastTimestamp(lastMessageId: String, key: Long): Result<Long?> = try {
        val snapshot = getRootReference().child(messagesPath)
            .child(lastMessageId)
            .orderByChild("timestamp")
            .startAfter(key.toDouble())
            .get()
            .await()
        Result.success(snapshot.childrenCount)
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * limitToFirst(1) means at most one newer message is downloaded. Any error also gives false,
     * so it looks the same as having nothing new.
     */
    override suspend fun hasNewMessages(roomId: String, lastTimestampMessage: Long): Boolean {
        return try {
            val snapshot = getRootReference().child(messagesPath)
                .child(roomId)
                .orderByChild("timestamp")
                .startAfter(lastTimestampMessage.toDouble())
                .limitToFirst(1)
                .get()
                .await()
            snapshot.childrenCount > 0L
        } catch (_: Exception) {
            false
        }
    }

    override suspend fun getRoom(roomId: String): Result<DataSnapshot> = getRoomName(roomId)

    /**
     * Reads the per-user value that forwardMessages writes under usersLastSeenTimestamp.
     */
    override suspend fun getUserRoomTimestamp(roomId: String, userId: String): Result<DataSnapshot> = try {
        Result.success(getRootReference().child(roomsPath).child(roomId).child("usersLastSeenTimestamp").child(userId).get().await())
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun countMessagesSince(roomId: String, timestamp: Long): Result<Long> =
        getLastTimestamp(roomId, timestamp).map { it ?: 0L }

    /** Messages at or after [timestamp], live: the map of all of them on every change. */
    override fun observeMessages(roomId: String, timestamp: Long): Flow<Map<String, MessageFirebaseDBModel>> =
        observeMap(getRootReference().child(messagesPath).child(roomId).orderByChild("timestamp").startAt(timestamp.toDouble()))

    /**
     * endAt(timestamp - 1) leaves out messages at exactly timestamp, and limitToLast keeps the
     * newest of the older ones. With timestamps 10, 20, 30, 40, timestamp 40 and limit 2, the
     * result is 20 and 30, in ascending order.
     */
    override suspend fun getMessagesBefore(roomId: String, timestamp: Long, limit: Int): Result<Map<String, MessageFirebaseDBModel>> = try {
        val snapshot = getRootReference().child(messagesPath).child(roomId).orderByChild("timestamp")
            .endAt(timestamp.toDouble() - 1).limitToLast(limit).get().await()
        Result.success(toMessages(snapshot))
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** The room's name, live. */
    override fun observeRoom(roomId: String): Flow<String> = callbackFlow {
        // The listener is attached to info/name only, so changes elsewhere in the room do not
        // emit.
        val ref = getRootReference().child(roomsPath).child(roomId).child("info").child("name")
        val listener = object : com.google.firebase.database.ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                (snapshot.value as? String)?.let { trySend(it) }
            }

            override fun onCancelled(error: com.google.firebase.database.DatabaseError) {
                // Closing with the exception ends the flow with an error for the collector.
                close(error.toException())
            }
        }
        ref.addValueEventListener(listener)
        // The listener is removed when the collector stops, which avoids a leaked Firebase
        // listener.
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * Stores the value under Tokens/<userId> through saveToken; nothing is written under the rooms
     * node.
     */
    override suspend fun saveChatRoom(userId: String, token: String): Result<Unit> = saveToken(userId, token)

    /** The room's members as they join and leave (AddUserFlowOp / RemoveUserFlowOp). */
    override fun getMembersFlow(roomId: String, scope: kotlinx.coroutines.CoroutineScope): Flow<Result<Any>> =
        callbackFlow { MembersLoader(this@FirebaseChatRepository, roomId, scope).load(this) }

    /**
     * Each change emits the full current result of the query, not only the changed messages. The
     * result of trySend is ignored, so a value the channel cannot accept is dropped.
     */
    private fun observeMap(query: Query): Flow<Map<String, MessageFirebaseDBModel>> = callbackFlow {
        val listener = object : com.google.firebase.database.ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                trySend(toMessages(snapshot))
            }

            override fun onCancelled(error: com.google.firebase.database.DatabaseError) {
                close(error.toException())
            }
        }
        query.addValueEventListener(listener)
        awaitClose { query.removeEventListener(listener) }
    }

    /**
     * LinkedHashMap keeps the snapshot's child order, which follows the query's timestamp
     * ordering. Children that do not map to a message are skipped, and each kept message gets its
     * node key as id.
     */
    private fun toMessages(snapshot: DataSnapshot): Map<String, MessageFirebaseDBModel> {
        val map = LinkedHashMap<String, MessageFirebaseDBModel>()
        for (child in snapshot.children) {
            child.getValue(MessageFirebaseDBModel::class.java)?.let {
                it.id = child.key
                map[child.key!!] = it
            }
        }
        return map
    }

    /**
     * Non-empty text is shown as is; otherwise the type picks a label. For example, empty text
     * with "video_type" uses the video label, and a null or unknown type falls back to the file
     * label.
     */
    private fun buildLastMessageText(
        message: MessageFirebaseDBModel,
        userName: String?
    ): String {
        val text = message.text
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
