/*
 * Drives one chat room screen, with the room id taken from saved state and init starting the room
 * snapshot, encryption key, title and avatar work. observeMessages reads the user's last-seen time
 * for the room and splits the history there. Messages from that time on are observed live into the
 * map exposed as observeState. A page of earlier messages is fetched, decrypted with the room key
 * and kept in activeRooms. refreshMessages merges both maps into messages, with a blank divider
 * entry between them, while mute state is kept both in a local preference and through remote
 * calls.
 */
package com.garlano.chats.screens.main.chat.room

import app.analytics.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.chats.domain.MessageFirebaseDBModel
import java.util.concurrent.atomic.AtomicInteger
import app.keystore.AesKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.BooleanPreferenceLiveData
import app.chat.crypto.AudioMessageSender
import app.adapter.RoomResource
import app.chat.crypto.MessageCrypto
import app.chat.media.ChatRoomService
import app.chat.room.ClearRoomJob
import app.chat.room.ObserveMessagesJob
import app.chat.room.collectPrivateRoomSnapshots
import app.chat.room.detachRoomListener
import app.chat.room.leavePrivateRoom
import app.chat.room.loadEncryptionKey
import app.chat.room.startMessageCollection
import app.chats.flow.ChatErrorType
import chats.preferences.ChatPreferencesStore
import app.chat.remote.ChatRepository
import app.chat.remote.RoomApi
import app.chat.remote.StorageSource
import app.services.AppServices
import com.garlano.chats.domain.AESKeyInfo
import com.garlano.chats.domain.MessageChildEventListenerOp
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel

class ChatRoomViewModel(
    savedStateHandle: SavedStateHandle,
    private val sharedPreferencesProviderDataSource: ChatPreferencesStore,
    private val firebaseDataProviderDataSource: ChatRepository,
    private val firebaseStorageDataSource: StorageSource,
    private val firebaseCloudFunctionsDataSource: RoomApi,
    private val messagesEncryptorDataSource: AudioMessageSender,
    private val encryptedSharedPreferencesDataSource: AesKeyStore,
    private val internalFileStorageDataSource: ChatRoomService,
    private val analyticsManager: AnalyticsManager,
    private val appServices: AppServices?
) : ViewModel() {

    // The names the room's screen, jobs and listeners use
    val chatRepository: ChatRepository get() = firebaseDataProviderDataSource
    val repository: ChatRepository get() = firebaseDataProviderDataSource
    val storage: StorageSource get() = firebaseStorageDataSource
    val roomApi: RoomApi get() = firebaseCloudFunctionsDataSource
    val keyStore: AesKeyStore get() = encryptedSharedPreferencesDataSource
    /**
     * Built once from the file storage service's context; decrypt uses it with roomKey for both
     * message text and attachment names.
     */
    val cryptoManager = MessageCrypto(internalFileStorageDataSource.context)
    /**
     * Read afresh from the key store on every access, so a key stored after construction is seen
     * by the next read; null when roomId is null or no key is stored.
     */
    val roomKey: AESKeyInfo? get() = roomId?.let { keyStore.getKeyInfo(it) }
    val chatId: String? get() = roomId

    /**
     * Seeded once from the stored user info; observe needs its id, while loadMessages,
     * refreshMessages and collectMessages read the stored user info again on each call.
     */
    val currentUser = MutableLiveData<UserFirebaseDBModel?>(sharedPreferencesProviderDataSource.getUserInfo())
    val user: MutableLiveData<UserFirebaseDBModel?> get() = currentUser
    val mutableUsers = MutableLiveData<LinkedHashMap<String, UserFirebaseDBModel>>()
    val users: MutableLiveData<LinkedHashMap<String, UserFirebaseDBModel>> get() = mutableUsers
    val usersById: MutableLiveData<LinkedHashMap<String, UserFirebaseDBModel>> get() = mutableUsers
    val roomUsers: MutableLiveData<LinkedHashMap<String, UserFirebaseDBModel>> get() = mutableUsers

    val roomLiveData = MutableLiveData<PrivateRoomFirebaseDBModel>()
    val privateRoom: MutableLiveData<PrivateRoomFirebaseDBModel> get() = roomLiveData
    val selectionMode = MutableLiveData(false)
    val selectionActive: MutableLiveData<Boolean> get() = selectionMode
    /**
     * fetchOlderMessages sets this back to 0 once a page has been loaded.
     */
    val fetchState = AtomicInteger(0)
    val isLoading = MutableLiveData(true)
    /**
     * Boundary between the earlier page and the live messages: the stored last-seen time, or the
     * current time on a first visit.
     */
    var dividerTimestamp: Long = 0L
    val pendingUpdate = AtomicInteger(10)
    val messageSent = MutableLiveData<RoomResource<Boolean>>()
    val leftRoom = MutableLiveData<RoomResource<Boolean>>()
    val errorEvent = MutableLiveData<RoomResource<ChatErrorType>>()
    val roomGone = MutableLiveData<RoomResource<Boolean>>()

    /**
     * Messages sent since the last-seen time; stays 0 on a first visit or when the count fails,
     * and then no divider is added.
     */
    private var newMessagesCount: Long = 0L

    /**
     * Null when the screen was opened without the extra; init then starts nothing, mute is null
     * and the room methods return early.
     */
    val roomId: String? = savedStateHandle.get<String>("chat_room_extra")

    private val _title = MutableLiveData<Any>()
    val title: MutableLiveData<Any> = _title
    private val _avatar = MutableLiveData<Any>()
    val avatar: MutableLiveData<Any> = _avatar
    private val _error = MutableLiveData<Any>()
    val error: MutableLiveData<Any> = _error
    private val _notify = MutableLiveData<Any>()
    val notify: MutableLiveData<Any> = _notify
    private val _loading = MutableLiveData(false)
    val loading: MutableLiveData<Boolean> = _loading
    private val _scroll = MutableLiveData<Any>()
    val scroll: MutableLiveData<Any> = _scroll

    // Boolean preference of this room, stored under the room's mute key
    val notificationsRepository: BooleanPreferenceLiveData? get() = mute

    /**
     * Built from the same saved-state key as roomId, so both are null together; muteRoom and
     * unmuteRoom write the preference key this is built on.
     */
    val mute: BooleanPreferenceLiveData? = savedStateHandle.get<String>("chat_room_extra")?.let {
        BooleanPreferenceLiveData(
            sharedPreferencesProviderDataSource.preferences(),
            sharedPreferencesProviderDataSource.roomMuteKey(it)
        )
    }

    private val _messages = MutableLiveData<List<MessageFirebaseDBModel>>()
    val messages: MutableLiveData<List<MessageFirebaseDBModel>> = _messages

    /**
     * Live messages keyed by id, so a repeated id replaces its earlier entry rather than adding a
     * second one.
     */
    private val roomMessages = LinkedHashMap<String, MessageFirebaseDBModel>()
    val observeState: LinkedHashMap<String, MessageFirebaseDBModel> get() = roomMessages
    /**
     * Earlier page keyed by id; each wider reload returns many of the same ids, which overwrite
     * their old entries instead of duplicating them.
     */
    private val activeRooms = LinkedHashMap<String, MessageFirebaseDBModel>()
    /**
     * Page size for earlier messages: 10 at first, plus 10 per fetchOlderMessages call, so after
     * two older loads the query asks for 30.
     */
    private val counter = AtomicInteger(10)

    private val _enabled = MutableLiveData(false)
    val enabled: MutableLiveData<Boolean> = _enabled
    private val _loaded = MutableLiveData(false)
    val loaded: MutableLiveData<Boolean> = _loaded
    private val _send = MutableLiveData<Any>()
    val send: MutableLiveData<Any> = _send

    init {
        // Each task gets its own coroutine, so a slow key load or avatar fetch does not hold back
        // the snapshot or title collection; the IO tasks post their results.
        roomId?.let { id ->
            detachRoomListener(this, id)
            viewModelScope.launch { collectPrivateRoomSnapshots(this@ChatRoomViewModel, id) }
            viewModelScope.launch(Dispatchers.IO) {
                loadEncryptionKey(this@ChatRoomViewModel, id)
            }
            viewModelScope.launch {
                firebaseDataProviderDataSource.observeRoom(id).collect { _title.value = it }
            }
            viewModelScope.launch(Dispatchers.IO) {
                _avatar.postValue(firebaseStorageDataSource.getRoomAvatar(id))
            }
        }
    }

    /** Starts the room's messages once its key is at hand: live ones from the last-seen time, the page before it. */
    fun observeMessages() {
        // Runs on IO because it awaits the timestamp and count queries before starting the two
        // parts of the history.
        viewModelScope.launch(Dispatchers.IO) { loadMessages() }
    }

    /** Collects a room's child events into [state]; isInitial marks the first page. */
    fun observe(flow: Flow<Result<MessageChildEventListenerOp>>, state: LinkedHashMap<String, MessageFirebaseDBModel>, isInitial: Boolean?) {
        // Without a user id in currentUser nothing is collected and no error is reported.
        val uid = currentUser.value?.id ?: return
        viewModelScope.launch { startMessageCollection(flow, this@ChatRoomViewModel, uid, state, isInitial) }
    }

    /** Loads the page of messages sent before [timestamp]. */
    suspend fun fetchOlderMessages(roomId: String, timestamp: Long) {
        // Widening the page before the reload makes the same query return 10 more messages; the
        // keyed map absorbs the overlap with the previous page.
        counter.addAndGet(10)
        loadPreviousMessages(roomId, timestamp)
        isLoading.postValue(false)
        fetchState.set(0)
    }

    /** Marks the room as seen now (the read receipt the rooms list counts from). */
    fun readReceipt() {
        // Uses a standalone non-cancellable scope, so clearing the ViewModel when the screen
        // closes does not cut the job short.
        CoroutineScope(Dispatchers.IO + NonCancellable).launch { ClearRoomJob(this@ChatRoomViewModel).run() }
    }

    fun leaveRoom() {
        val id = roomId ?: return
        viewModelScope.launch(Dispatchers.IO) { leavePrivateRoom(this@ChatRoomViewModel, id) }
    }

    fun setCurrentPrivateRoom(room: PrivateRoomFirebaseDBModel) {
        roomLiveData.value = room
    }

    fun getReplyTo(): PrivateRoomFirebaseDBModel? = roomLiveData.value

    /** The user is no longer a member (or the room was removed): the screen closes. */
    fun getRoomGone() {
        roomGone.value = RoomResource(true)
    }

    suspend fun enableNotifications(userId: String) = unmuteRoom(userId)

    suspend fun disableNotifications(userId: String) = muteRoom(userId)

    private suspend fun muteRoom(userId: String) {
        val roomId = roomId
        if (roomId != null) {
            val preferences = sharedPreferencesProviderDataSource.preferences()
            val key = sharedPreferencesProviderDataSource.roomMuteKey(roomId)
            val editor = preferences.edit()
            editor.putBoolean(key, true)
            editor.apply()
            // The local flag is written before the remote call, so it is set even if the call then
            // fails.
            firebaseCloudFunctionsDataSource.muteRoom(userId, roomId)
        }
    }

    private suspend fun loadMessages() {
        val user = sharedPreferencesProviderDataSource.getUserInfo() ?: return
        val userId = user.id ?: return
        val roomId = roomId ?: return
        val timestampResult = firebaseDataProviderDataSource.getUserRoomTimestamp(roomId, userId)
        // A missing or unreadable last-seen time is treated as a first visit.
        val timestamp = timestampResult.getOrNull()?.getValue(Long::class.java)
        if (timestamp == null) {
            val currentTimeMillis = System.currentTimeMillis()
            dividerTimestamp = currentTimeMillis
            // First visit: the split is at the current time, and the user joins the room in a
            // standalone scope that outlives the ViewModel.
            observeMessagesFrom(currentTimeMillis, roomId)
            loadPreviousMessages(roomId, currentTimeMillis)
            CoroutineScope(Dispatchers.IO + NonCancellable).launch {
                firebaseCloudFunctionsDataSource.joinRoom(roomId)
            }
            return
        }
        dividerTimestamp = timestamp
        // Counted only when a last-seen time exists; a failed count leaves newMessagesCount
        // unchanged.
        val countResult = firebaseDataProviderDataSource.countMessagesSince(roomId, timestamp)
        if (countResult.isSuccess) {
            newMessagesCount = countResult.getOrNull() ?: 0L
        }
        observeMessagesFrom(timestamp, roomId)
        loadPreviousMessages(roomId, timestamp)
    }

    private suspend fun unmuteRoom(userId: String) {
        val roomId = roomId
        if (roomId != null) {
            val preferences = sharedPreferencesProviderDataSource.preferences()
            val key = sharedPreferencesProviderDataSource.roomMuteKey(roomId)
            val editor = preferences.edit()
            editor.putBoolean(key, false)
            editor.apply()
            firebaseCloudFunctionsDataSource.unmuteRoom(userId, roomId)
        }
    }

    override fun onCleared() {
        // Temporary files under chat_tmp in the app's files directory are removed when the
        // ViewModel goes away.
        val filesDir = internalFileStorageDataSource.context.filesDir
        ChatRoomService.clearDirectory(java.io.File(filesDir!!, "chat_tmp"))
    }

    private fun collectMessages(
        messagesFlow: Flow<Map<String, MessageFirebaseDBModel>>,
        target: LinkedHashMap<String, MessageFirebaseDBModel>,
        isInitial: Boolean?
    ) {
        // Each map the flow emits is merged into target, then the list is rebuilt; with no stored
        // user id nothing is collected.
        if (sharedPreferencesProviderDataSource.getUserInfo()?.id == null) return
        viewModelScope.launch {
            messagesFlow.collect { received ->
                target.putAll(received)
                refreshMessages()
            }
        }
    }

    private suspend fun observeMessagesFrom(timestamp: Long, roomId: String) {
        ObserveMessagesJob(viewModelScope, this, roomId, timestamp).run()
    }

    private suspend fun loadPreviousMessages(roomId: String, timestamp: Long) {
        withContext(Dispatchers.IO) {
            // Decryption happens here on IO, before the page reaches the main thread.
            val page = firebaseDataProviderDataSource.getMessagesBefore(roomId, timestamp, counter.get())
                .getOrNull()
                ?.also { loaded -> loaded.values.forEach { decrypt(it) } }
            // The maps are only changed and read on the main thread, like the live collectors.
            withContext(Dispatchers.Main) {
                page?.let { activeRooms.putAll(it) }
                refreshMessages()
            }
        }
    }

    private fun decrypt(message: MessageFirebaseDBModel) {
        // Without a room key the message is left as received.
        val key = roomKey ?: return
        message.text = message.text?.let { cryptoManager.decryptMessage(key, it) }
        message.contentUrlNotEncrypted = message.contentUrl?.let {
            // The shown name is built from the last path segment of the storage URL and the room
            // key; contentUrl itself is left unchanged.
            cryptoManager.generateFileName(key, com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(it).name)
        }
    }

    fun refreshMessages() {
        // Earlier messages whose notAppearingOn holds the current user id are dropped, and the
        // rest are sorted by timestamp.
        val previousMessages = activeRooms.values.filter {
            it.notAppearingOn?.containsKey(sharedPreferencesProviderDataSource.getUserInfo()?.id ?: "-1") != true
        }.sortedBy { it.timestamp }.toMutableList()

        val temporalRoomMessages = roomMessages.values
            .sortedWith(Comparator { p1: MessageFirebaseDBModel, p2: MessageFirebaseDBModel ->
                (p1.timestamp ?: 0L).compareTo(p2.timestamp ?: 0L)
            })

        val currentUserId = sharedPreferencesProviderDataSource.getUserInfo()?.id

        // With newMessagesCount 3 and 5 live messages, count is 3 and the first 3 are checked;
        // with newMessagesCount 10 and 2 live messages, count is clamped to 2.
        val count = newMessagesCount.coerceAtMost(temporalRoomMessages.size.toLong()).toInt()
        val anyoneHasNoMessage = newMessagesCount > 0L &&
            temporalRoomMessages.subList(0, count).any {
                // With no stored user id, every one of those first messages counts as visible.
                currentUserId == null || it.notAppearingOn?.containsKey(currentUserId) != true
            }

        val page = temporalRoomMessages.filter {
            it.notAppearingOn?.containsKey(sharedPreferencesProviderDataSource.getUserInfo()?.id ?: "-1") != true
        }.toMutableList()

        // An empty message is added before the new messages when one of the first of them is visible
        if (anyoneHasNoMessage) {
            previousMessages.add(MessageFirebaseDBModel())
        }
        previousMessages.addAll(page)

        // A copy is posted, so later changes to the working list do not reach observers; postValue
        // also accepts calls off the main thread.
        _messages.postValue(ArrayList(previousMessages))
    }
}
