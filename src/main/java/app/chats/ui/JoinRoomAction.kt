/*
 * Joins a private room by password as a coroutine body. It stores the entered password, checks it
 * through the room functions client, counts and reports the join, then loads the room and posts it
 * to the view model. Outcomes reach the UI only through LiveData posts: joinRoomError for a failed
 * call or a rejected password, joinedRoom for a loaded room, and isLoading around the run.
 * roomCode must be non-null, or the call throws.
 */
package app.chats.ui

import android.os.Bundle

import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.cloudfunctionsresponse.ValidateRoomPasswordResponse
import com.garlano.chats.screens.main.ChatsMainActivityViewModel
import com.google.firebase.database.DataSnapshot

import common.Event

import kotlinx.coroutines.CoroutineScope

import app.chat.remote.FirebaseChatRepository
import app.chat.remote.RoomFunctionsClient

import app.preferences.increment

class JoinRoomAction(
    val mainViewModel: ChatsMainActivityViewModel,
    val password: String,
    val roomCode: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val chatsMainActivityViewModel2 = mainViewModel
        chatsMainActivityViewModel2.enteredPassword = password
        chatsMainActivityViewModel2.isLoading.postValue(true)
        val roomFunctionsClient = chatsMainActivityViewModel2.roomFunctions
        val validation = roomFunctionsClient.validateRoomPassword(roomCode!!, password)
        if (validation.isFailure) {
            // A failed call is reported with a fixed error code, whereas a Failure response passes
            // its own error on.
            chatsMainActivityViewModel2.joinRoomError.postValue(Event("OTHER_ERROR"))
            chatsMainActivityViewModel2.isLoading.postValue(false)
            return
        }
        val response = validation.getOrNull()
        if (response == null) {
            chatsMainActivityViewModel2.isLoading.postValue(false)
            return
        }
        if (response is ValidateRoomPasswordResponse.Failure) {
            chatsMainActivityViewModel2.joinRoomError.postValue(Event(response.error))
            chatsMainActivityViewModel2.isLoading.postValue(false)
            return
        }
        if (response !is ValidateRoomPasswordResponse.Success) {
            return
        }
        val tracker = chatsMainActivityViewModel2.usageTracker
        val prefsProvider = tracker.prefsProvider
        prefsProvider.prefs.increment("app.usagecounter.chat.room_joined")
        // The counter is read back after it is incremented, so the first join logs the value 1.
        val count = prefsProvider.prefs.getLong("app.usagecounter.chat.room_joined", 0L)
        val analyticsProvider = tracker
        val firebaseAnalytics = analyticsProvider.firebase
        val bundle = Bundle()
        bundle.putLong("value", count)
        firebaseAnalytics.logEvent("CHAT_ROOM_JOINED", bundle)
        // Milestone join counts are also reported as their own events.
        if (count == 1L || count == 10L || count == 50L || count == 100L || count == 250L) {
            // For example, the tenth join logs CHAT_ROOM_JOINED_10 as well as CHAT_ROOM_JOINED,
            // while the eleventh logs only CHAT_ROOM_JOINED.
            analyticsProvider.firebase.logEvent("CHAT_ROOM_JOINED_$count", null)
        }
        val roomId = response.result
        val repository = chatsMainActivityViewModel2.chatRepository
        val roomResult = repository.getRoom(roomId)
        // If the room cannot be read or decoded, nothing is posted to joinedRoom, even though the
        // join has already been counted and logged.
        if (roomResult.isSuccess) {
            val dataSnapshot = roomResult.getOrNull() as DataSnapshot?
            if (dataSnapshot != null) {
                val privateRoomFirebaseDBModel = dataSnapshot.getValue(PrivateRoomFirebaseDBModel::class.java)
                if (privateRoomFirebaseDBModel != null) {
                    // The id is taken from the validation result, not from the snapshot data.
                    privateRoomFirebaseDBModel.id = roomId
                    chatsMainActivityViewModel2.joinedRoom.postValue(Event(privateRoomFirebaseDBModel))
                }
            }
        }
        chatsMainActivityViewModel2.isLoading.postValue(false)
    }
}
