package app.chat.remote

import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.tasks.await

class RoomFunctionsClient : ComponentOwner {

    /**
     * The client is bound to this one region, so every callable named below has to be deployed
     * there.
     */
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance("us-central1")

    override suspend fun createPrivateRoom(userId: String): Result<Any?> {
        // Each payload carries a "version" field next to its arguments, and every method here
        // sends the same value.
        val data = hashMapOf("userId" to userId, "version" to "1.0")
        return try {
            // A failed call makes task.result throw inside continueWith. await rethrows that, so
            // it ends up as Result.failure. A call that returns no data gives
            // Result.success(null).
            Result.success(functions.getHttpsCallable("createPrivateRoomChatV2").call(data).continueWith { task -> task.result?.data }.await())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun fetchEncryptionKeys(roomId: String): Result<Any?> {
        val data = hashMapOf("roomId" to roomId, "version" to "1.0")
        return try {
            Result.success(functions.getHttpsCallable("getEncryptionKeys").call(data).continueWith { task -> task.result?.data }.await())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun leaveRoom(userId: String, roomId: String): Result<Any?> {
        val data = hashMapOf("userId" to userId, "roomId" to roomId, "version" to "1.0")
        return try {
            Result.success(functions.getHttpsCallable("leavePrivateRoom").call(data).continueWith { task -> task.result?.data }.await())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun muteRoom(userId: String, roomId: String): Result<Any?> {
        val data = hashMapOf("userId" to userId, "roomId" to roomId, "version" to "1.0")
        return try {
            Result.success(functions.getHttpsCallable("muteRoomNotifications").call(data).continueWith { task -> task.result?.data }.await())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun unmuteRoom(userId: String, roomId: String): Result<Any?> {
        val data = hashMapOf("userId" to userId, "roomId" to roomId, "version" to "1.0")
        return try {
            Result.success(functions.getHttpsCallable("unmuteRoomNotifications").call(data).continueWith { task -> task.result?.data }.await())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun validateRoomPassword(userId: String, roomPassword: String): Result<Any?> {
        val data = hashMapOf("userId" to userId, "roomPassword" to roomPassword, "version" to "1.0")
        return try {
            Result.success(functions.getHttpsCallable("validateRoomPassword").call(data).continueWith { task -> task.result?.data }.await())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
