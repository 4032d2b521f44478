/*
 * Each Cloud Function call is a suspend function returning a Result whose success value may be
 * null. Callers check both the Result and the response inside it.
 */
package app.chat.remote

import com.garlano.chats.domain.cloudfunctionsresponse.CreatePrivateRoomResponse
import com.garlano.chats.domain.cloudfunctionsresponse.EncryptionKeysResponse
import com.garlano.chats.domain.cloudfunctionsresponse.LeavePrivateRoomResponse
import com.garlano.chats.domain.cloudfunctionsresponse.MuteOrUnmuteResponse
import com.garlano.chats.domain.cloudfunctionsresponse.ValidateRoomPasswordResponse

/** The chat's Cloud Functions: rooms, passwords, keys, membership and mute. */
interface RoomApi {
    suspend fun createPrivateRoom(userId: String): Result<CreatePrivateRoomResponse?>

    suspend fun fetchEncryptionKeys(roomId: String): Result<EncryptionKeysResponse?>

    /**
     * Leave, mute and unmute all take both the user id and the room id.
     */
    suspend fun leaveRoom(userId: String, roomId: String): Result<LeavePrivateRoomResponse?>

    /**
     * Mute and unmute share one response type.
     */
    suspend fun muteRoom(userId: String, roomId: String): Result<MuteOrUnmuteResponse?>

    suspend fun unmuteRoom(userId: String, roomId: String): Result<MuteOrUnmuteResponse?>

    /**
     * Matches a room by its password for the user; no room id is passed.
     */
    suspend fun validateRoomPassword(userId: String, roomPassword: String): Result<ValidateRoomPasswordResponse?>

    /**
     * The only call with an untyped result and no user id.
     */
    suspend fun joinRoom(roomId: String): Result<Any?>
}
