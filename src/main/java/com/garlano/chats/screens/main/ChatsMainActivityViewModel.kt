/*
 * Keeps the state of the chat rooms list in LiveData, along with the Firebase listeners behind it.
 * At creation it starts RoomsLoader in viewModelScope and subscribes to the signed-in user's
 * groups node. Each room id that appears gets a collector for its info and a listener on the
 * user's last-seen timestamp; each id that disappears has both cancelled and its entries removed.
 * joinPrivateRoom runs JoinRoomAction on the IO dispatcher, joinRoom publishes a room only for a
 * member, and onCleared detaches what observeRooms attached.
 */
package com.garlano.chats.screens.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import app.chat.crypto.AudioMessageSender
import app.chat.remote.ChatRepository
import app.chat.remote.FirebaseAuthHelper
import app.chat.remote.FirebaseChatRepository
import app.chat.remote.InfoLoader
import app.chat.remote.RoomApi
import app.chat.remote.RoomListenerCallbacks
import app.chats.ui.JoinRoomAction
import app.chats.ui.RoomsLoader
import app.keystore.AesKeyStore
import app.purchases.PurchaseManager
import app.services.AppServices
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.PrivateRoomInfoFirebaseDBModel
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import common.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong

/** The rooms list: the user's rooms with last message and unread count, the avatar, and joining a room by password. */
class ChatsMainActivityViewModel(
    application: Application,
    val userRepository: FirebaseAuthHelper,
    val chatRepository: ChatRepository,
    val roomFunctions: RoomApi,
    val messagesEncryptor: AudioMessageSender,
    val aesKeyStore: AesKeyStore,
    val usageTracker: AnalyticsManager,
    val appServices: AppServices
) : AndroidViewModel(application) {

    val repository: ChatRepository get() = chatRepository
    val purchaseManager: PurchaseManager get() = appServices.purchaseManager

    val avatarUrl = MutableLiveData<String?>()
    val isLoading = MutableLiveData(false)
    /**
     * Starts true so the list shows its spinner until the first groups snapshot or a cancellation
     * sets it false.
     */
    val isLoadingRooms = MutableLiveData(true)
    val joinRoomError = MutableLiveData<Event<String>>()
    val joinedRoom = MutableLiveData<Event<PrivateRoomFirebaseDBModel>>()
    val privateRooms = MutableLiveData<HashMap<String, PrivateRoomInfoFirebaseDBModel>>()
    val roomCounters = MutableLiveData<HashMap<String, AtomicLong>>()
    var enteredPassword: String? = null
    /**
     * Set by the activity for a room just created; joinRoom clears it.
     */
    var pendingRoomId: String? = null

    /** Per room: the unread-messages listener, the last-seen listener and the room info collector. */
    val messagesListeners = HashMap<String, ChildEventListener>()
    val roomInfoListeners = HashMap<String, ValueEventListener>()
    /**
     * Its keys are the rooms currently tracked; observeRooms compares each snapshot with them.
     */
    private val infoJobs = HashMap<String, Job>()
    private var groupsListener: ValueEventListener? = null

    /**
     * The maps and groupsListener are declared above this block on purpose. Kotlin runs
     * initializers in order, so a later `= null` initializer would overwrite the listener that
     * observeRooms stores.
     */
    init {
        viewModelScope.launch { RoomsLoader(this@ChatsMainActivityViewModel)(this) }
        observeRooms()
    }

    private val firebase get() = chatRepository as FirebaseChatRepository

    /** Follows Users/<uid>/groups: each room gets its info and an unread counter; left rooms go away. */
    private fun observeRooms() {
        // With no signed-in user no listener is attached and isLoadingRooms stays true.
        val userId = userRepository.getUserId() ?: return
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Example: with rooms a and b tracked and a snapshot of b and c, a is removed, c
                // is added and b is untouched. A room's listeners are therefore attached once,
                // however often the node changes.
                val ids = snapshot.children.mapNotNull { it.key }.toSet()
                (infoJobs.keys - ids).forEach { removeRoom(it, userId) }
                (ids - infoJobs.keys).forEach { addRoom(it, userId) }
                // With no rooms no info collector will emit, so an empty map is published here for
                // the list.
                if (ids.isEmpty()) privateRooms.value = HashMap()
                isLoadingRooms.value = false
            }

            override fun onCancelled(error: DatabaseError) {
                isLoadingRooms.value = false
            }
        }
        groupsListener = listener
        firebase.getRootReference().child(firebase.usersPath).child(userId).child("groups").addValueEventListener(listener)
    }

    private fun addRoom(roomId: String, userId: String) {
        // The job is stored under the room id, so removeRoom can cancel the collector and end its
        // callback flow.
        infoJobs[roomId] = viewModelScope.launch {
            callbackFlow<Result<Any>> { InfoLoader(firebase, roomId).load(this) }.collect { result ->
                val info = result.getOrNull() as? PrivateRoomInfoFirebaseDBModel ?: return@collect
                // The same HashMap is changed and set again; setting the value notifies observers
                // even though the object is unchanged.
                val rooms = privateRooms.value ?: HashMap()
                rooms[roomId] = info
                privateRooms.value = rooms
            }
        }
        val lastSeen = RoomListenerCallbacks(this, roomId)
        roomInfoListeners[roomId] = lastSeen
        lastSeenRef(roomId, userId).addValueEventListener(lastSeen)
    }

    private fun removeRoom(roomId: String, userId: String) {
        infoJobs.remove(roomId)?.cancel()
        roomInfoListeners.remove(roomId)?.let { lastSeenRef(roomId, userId).removeEventListener(it) }
        removeMessagesListener(roomId)
        // apply returns the map itself, so the room is removed in place and the same map is set
        // again; a null value stays null.
        privateRooms.value = privateRooms.value?.apply { remove(roomId) }
        roomCounters.value = roomCounters.value?.apply { remove(roomId) }
    }

    private fun lastSeenRef(roomId: String, userId: String) =
        firebase.getRootReference().child(firebase.roomsPath).child(roomId).child("usersLastSeenTimestamp").child(userId)

    fun removeMessagesListener(roomId: String) {
        // Removing from the map first makes a second call for the same room do nothing.
        messagesListeners.remove(roomId)?.let {
            firebase.getRootReference().child(firebase.messagesPath).child(roomId).removeEventListener(it)
        }
    }

    fun joinPrivateRoom(password: String, userId: String?) {
        // JoinRoomAction receives the launched coroutine's scope and runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) { JoinRoomAction(this@ChatsMainActivityViewModel, password, userId)(this) }
    }

    /** Opens a room the user already belongs to (e.g. one just created). */
    suspend fun joinRoom(roomId: String, userId: String) {
        // The pending id is cleared even when the room cannot be read or the user is not among its
        // members.
        pendingRoomId = null
        val room = chatRepository.getRoom(roomId).getOrNull()?.getValue(PrivateRoomFirebaseDBModel::class.java) ?: return
        // The room's id is set from the requested key before the room is published.
        room.id = roomId
        // Only an entry equal to true for this user publishes the room; a missing entry or false
        // publishes nothing.
        if (room.members?.get(userId) == true) joinedRoom.value = Event(room)
    }

    override fun onCleared() {
        val userId = userRepository.getUserId()
        // The groups listener is removed from the same path observeRooms added it to.
        groupsListener?.let { listener ->
            if (userId != null) firebase.getRootReference().child(firebase.usersPath).child(userId).child("groups").removeEventListener(listener)
        }
        // The keys are copied into a list because removeRoom removes entries from infoJobs during
        // the loop.
        if (userId != null) infoJobs.keys.toList().forEach { removeRoom(it, userId) }
    }
}
