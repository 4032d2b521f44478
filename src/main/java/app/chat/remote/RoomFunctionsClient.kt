/*
 * Calls Firebase callable functions for private-room operations and turns each reply into a
 * Result. Every method sends a map of its arguments plus a version of 1.0, awaits the callable
 * task, reads the reply data as a nullable String and decodes it with Gson. A null reply becomes a
 * success holding null, and any exception, including a failed cast of non-string data, becomes a
 * failure.
 */
package app.chat.remote

import com.garlano.chats.domain.cloudfunctionsresponse.CreatePrivateRoomResponse
import com.garlano.chats.domain.cloudfunctionsresponse.EncryptionKeysResponse
import com.garlano.chats.domain.cloudfunctionsresponse.LeavePrivateRoomResponse
import com.garlano.chats.domain.cloudfunctionsresponse.MuteOrUnmuteResponse
import com.garlano.chats.domain.cloudfunctionsresponse.PrivateRoomResponse
import com.garlano.chats.domain.cloudfunctionsresponse.ValidateRoomPasswordResponse
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import kotlinx.coroutines.tasks.await

class RoomFunctionsClient : RoomApi {

    /**
     * Bound to the us-central1 region; each callable name below is resolved in that region.
     */
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance("us-central1")

    override suspend fun createPrivateRoom(userId: String): Result<CreatePrivateRoomResponse?> {
        val data = hashMapOf("userId" to userId, "version" to "1.0")
        return try {
            // await suspends until the task completes and rethrows its failure, which the catch
            // below turns into Result.failure.
            Result.success((functions.getHttpsCallable("createPrivateRoomChatV2").call(data).await().data as String?)?.let { Gson().fromJson(it, CreatePrivateRoomResponse::class.java) })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun fetchEncryptionKeys(roomId: String): Result<EncryptionKeysResponse?> {
        val data = hashMapOf("roomId" to roomId, "version" to "1.0")
        return try {
            Result.success((functions.getHttpsCallable("getEncryptionKeys").call(data).await().data as String?)?.let { Gson().fromJson(it, EncryptionKeysResponse::class.java) })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun leaveRoom(userId: String, roomId: String): Result<LeavePrivateRoomResponse?> {
        val data = hashMapOf("userId" to userId, "roomId" to roomId, "version" to "1.0")
        return try {
            // The reply is classified by substring: any text that contains error anywhere, for
            // example {"status":"error"}, is parsed as the Failure subtype, and everything else is
            // parsed as Success.
            Result.success((functions.getHttpsCallable("leavePrivateRoom").call(data).await().data as String?)?.let { if (it.contains("error")) Gson().fromJson(it, LeavePrivateRoomResponse.Failure::class.java) else Gson().fromJson(it, LeavePrivateRoomResponse.Success::class.java) })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun muteRoom(userId: String, roomId: String): Result<MuteOrUnmuteResponse?> {
        val data = hashMapOf("userId" to userId, "roomId" to roomId, "version" to "1.0")
        return try {
            // Decoding is delegated to PrivateRoomResponse.fromJson, the same call unmuteRoom
            // uses.
            Result.success((functions.getHttpsCallable("muteRoomNotifications").call(data).await().data as String?)?.let { PrivateRoomResponse.fromJson(it) })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun unmuteRoom(userId: String, roomId: String): Result<MuteOrUnmuteResponse?> {
        val data = hashMapOf("userId" to userId, "roomId" to roomId, "version" to "1.0")
        return try {
            Result.success((functions.getHttpsCallable("unmuteRoomNotifications").call(data).await().data as String?)?.let { PrivateRoomResponse.fromJson(it) })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun validateRoomPassword(userId: String, roomPassword: String): Result<ValidateRoomPasswordResponse?> {
        val data = hashMapOf("userId" to userId, "roomPassword" to roomPassword, "version" to "1.0")
        return try {
            // Uses the same substring rule as leaveRoom: a reply that contains error becomes
            // ValidateRoomPasswordResponse.Failure.
            Result.success((functions.getHttpsCallable("validateRoomPassword").call(data).await().data as String?)?.let { if (it.contains("error")) Gson().fromJson(it, ValidateRoomPasswordResponse.Failure::class.java) else Gson().fromJson(it, ValidateRoomPasswordResponse.Success::class.java) })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun joinRoom(roomId: String): Result<Any?> {
        val data = hashMapOf("roomId" to roomId, "version" to "1.0")
        return try {
            // The raw data is returned with no String cast and no Gson decoding, so the caller
            // receives whatever type the callable returned.
            Result.success(functions.getHttpsCallable("joinPrivateRoom").call(data).await().data)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
