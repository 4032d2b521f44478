/*
 * Loads the current user's rooms once, on an IO coroutine started at creation, and forwards the
 * wrapped messages to the rooms picked. loadRooms reads the user's groups, fetches each room by
 * its key, then posts the list and isLoading false. forwardMessages posts isForwarding around
 * forwardToRooms and posts the outcome as a RoomResource. Updates use postValue because the work
 * may run off the main thread.
 */
package com.garlano.chats.screens.main.chat.redirect_messages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.RoomResource
import app.chat.remote.ChatRepository
import app.chat.remote.FirebaseAuthHelper
import app.chat.remote.FirebaseChatRepository
import app.chat.remote.forwardToRooms
import app.chats.flow.FlowFailure
import app.chats.flow.FlowResult
import app.chats.flow.FlowSuccess
import chats.preferences.ChatPreferencesStore
import com.garlano.chats.domain.ForwardMessagesWrapper
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

/** Forwards selected messages to the rooms the user picks. */
class RedirectMessagesToViewModel(
    val authHelper: FirebaseAuthHelper,
    val chatRepository: ChatRepository,
    val chatPreferences: ChatPreferencesStore
) : ViewModel() {
    /**
     * Read once from preferences at creation; when null, no rooms are loaded.
     */
    val currentUser = MutableLiveData<UserFirebaseDBModel?>(chatPreferences.getUserInfo())
    var forwardWrapper: ForwardMessagesWrapper? = null
    /**
     * The full set as loaded; filteredPrivateRooms is the list shown.
     */
    var privateRooms: Set<PrivateRoomFirebaseDBModel>? = null
    val filteredPrivateRooms = MutableLiveData<List<PrivateRoomFirebaseDBModel>>()
    val isLoading = MutableLiveData(true)
    val isForwarding = MutableLiveData(false)
    val forwardResult = MutableLiveData<RoomResource<FlowResult<Any?>>>()

    init {
        viewModelScope.launch(Dispatchers.IO) { loadRooms() }
    }

    private suspend fun loadRooms() {
        val repository = chatRepository as FirebaseChatRepository
        // Null when there is no user id, the fetch fails or the result is not a DataSnapshot. The
        // posted list is then empty.
        val groups = currentUser.value?.id?.let { app.chat.remote.fetchGroups(repository, it).getOrNull() } as? com.google.firebase.database.DataSnapshot
        val rooms = LinkedHashSet<PrivateRoomFirebaseDBModel>()
        // Rooms are fetched one after another; a room that fails to load or parse is skipped.
        groups?.children?.forEach { group ->
            val id = group.key ?: return@forEach
            chatRepository.getRoom(id).getOrNull()?.getValue(PrivateRoomFirebaseDBModel::class.java)?.let {
                // The id comes from the group key, not from the stored value.
                it.id = id
                rooms.add(it)
            }
        }
        privateRooms = rooms
        filteredPrivateRooms.postValue(rooms.toList())
        isLoading.postValue(false)
    }

    suspend fun forwardMessages(rooms: Collection<PrivateRoomFirebaseDBModel>, user: UserFirebaseDBModel) {
        // Without a wrapper it returns before any state changes.
        val wrapper = forwardWrapper ?: return
        isForwarding.postValue(true)
        val result: FlowResult<Any?> = try {
            // true gives FlowSuccess carrying the wrapper's messages, false gives a FlowFailure
            // with IllegalStateException, and a thrown exception gives a FlowFailure with that
            // exception.
            if (forwardToRooms(ArrayList(rooms), chatRepository as FirebaseChatRepository, wrapper, user)) FlowSuccess(wrapper.messages)
            else FlowFailure(IllegalStateException("not forwarded"))
        } catch (e: Exception) {
            FlowFailure(e)
        }
        // Posted before the result, so observers see forwarding end first.
        isForwarding.postValue(false)
        forwardResult.postValue(RoomResource(result))
    }
}
