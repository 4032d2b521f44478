/*
 * The chat's database operations as suspend calls. Most report their outcome as a Boolean or a
 * Result. observeMessages, observeRoom and getMembersFlow return Flows for live data, and
 * forwardMessages returns nothing.
 */
package app.chat.remote

import android.net.Uri
import com.garlano.chats.domain.ForwardMessagesWrapper
import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.google.firebase.database.DataSnapshot
import kotlinx.coroutines.flow.Flow

/** The chat's data in the Realtime Database: users, rooms, messages and push tokens. */
interface ChatRepository {
    suspend fun createUser(user: UserFirebaseDBModel): Result<Unit?>

    suspend fun updateAvatarUrl(userId: String, url: String): Boolean

    /**
     * A successful Result holding null is a separate case from a failed Result.
     */
    suspend fun getUser(userId: String): Result<UserFirebaseDBModel?>

    /**
     * The file-carrying send: fileUri and fileName travel with the message; sendTextMessage is the
     * text-only form.
     */
    suspend fun sendMessage(message: MessageFirebaseDBModel, lastSeenSdkInt: String, toID: String?, user: UserFirebaseDBModel, fileUri: Uri?, fileName: String): Boolean

    suspend fun sendTextMessage(message: MessageFirebaseDBModel, lastSeenSdkInt: String, toID: String?, user: UserFirebaseDBModel): Boolean

    /**
     * Hides the message for one user only, where deleteMessage takes a user name instead of a user
     * id.
     */
    suspend fun hideMessageForUser(message: MessageFirebaseDBModel, toID: String, userID: String): Boolean

    suspend fun deleteMessage(message: MessageFirebaseDBModel, toID: String, userName: String?): Boolean

    /**
     * The only write here with no Boolean or Result to check.
     */
    suspend fun forwardMessages(message: ForwardMessagesWrapper, toID: String?, user: UserFirebaseDBModel)

    suspend fun getRoomName(roomName: String): Result<DataSnapshot>

    suspend fun getRoom(roomId: String): Result<DataSnapshot>

    suspend fun saveToken(userId: String, token: String): Result<Unit>

    suspend fun saveChatRoom(userId: String, token: String): Result<Unit>

    suspend fun getToken(userId: String): Result<String?>

    /**
     * Result holds a nullable Long, so success without a timestamp is possible.
     */
    suspend fun getLastTimestamp(lastMessageId: String, key: Long): Result<Long?>

    suspend fun hasNewMessages(roomId: String, lastTimestampMessage: Long): Boolean

    suspend fun getUserRoomTimestamp(roomId: String, userId: String): Result<DataSnapshot>

    suspend fun countMessagesSince(roomId: String, timestamp: Long): Result<Long>

    /**
     * Each emission is a whole map of messages from timestamp on, not a single change.
     */
    fun observeMessages(roomId: String, timestamp: Long): Flow<Map<String, MessageFirebaseDBModel>>

    /**
     * One page of history: at most limit messages before timestamp, wrapped in a Result.
     */
    suspend fun getMessagesBefore(roomId: String, timestamp: Long, limit: Int): Result<Map<String, MessageFirebaseDBModel>>

    fun observeRoom(roomId: String): Flow<String>

    /**
     * The only Flow here that takes a scope; its items are Results, so errors arrive as elements
     * rather than as a thrown error.
     */
    fun getMembersFlow(roomId: String, scope: kotlinx.coroutines.CoroutineScope): Flow<Result<Any>>
}
