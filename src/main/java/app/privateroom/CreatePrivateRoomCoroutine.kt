/*
 * Creates a private room for the signed-in user, stores the room's AES key and then publishes the
 * room. Each failure becomes a PrivateRoomError on errors. loading is set true first and reset to
 * false on every exit path.
 */
package app.privateroom


import kotlinx.coroutines.NonCancellable
import app.adapter.RoomResource
import app.chats.flow.PrivateRoomError
import com.garlano.chats.domain.AESKeyInfo
import com.garlano.chats.domain.cloudfunctionsresponse.CreatePrivateRoomResponse
import com.garlano.chats.screens.main.privateroomcreation.CreatePrivateRoomViewModel
import kotlinx.coroutines.withContext

internal suspend fun CreatePrivateRoomViewModel.createPrivateRoomCoroutine() {
    loading.value = true
    val userId = userPreferences.currentUserId()
    if (userId == null) {
        errors.value =
            RoomResource(
                PrivateRoomError.NOT_SIGNED_IN
            )
        loading.value = false
        return
    }
    // A failed call maps to SERVER_OR_INTERNET, and a successful call with no response maps to
    // OTHER_ERROR below.
    val result = roomFunctions.createPrivateRoom(userId)
    if (result.isFailure) {
        errors.value =
            RoomResource(
                PrivateRoomError.SERVER_OR_INTERNET
            )
        loading.value = false
        return
    }
    val response: CreatePrivateRoomResponse? = result.getOrNull()
    if (response == null) {
        errors.value =
            RoomResource(
                PrivateRoomError.OTHER_ERROR
            )
        loading.value = false
        return
    }
    val room = response.room
    // A null room id, or any exception thrown while saving or logging, ends in OTHER_ERROR.
    try {
        // NonCancellable lets the key write finish even if the caller is cancelled. roomResult is
        // set only after the key is saved, so observers never see a room whose key is missing.
        withContext(NonCancellable) {
            aesKeyStore.saveKeyInfo(
                room.id!!,
                AESKeyInfo(
                    response.aesKey,
                    response.iv
                )
            )
        }
        roomStore.logChatRoomCreated()
        roomResult.value =
            RoomResource(response.room)
        loading.value = false
    } catch (ex: Exception) {
        errors.value =
            RoomResource(
                PrivateRoomError.OTHER_ERROR
            )
        loading.value = false
    }
}
