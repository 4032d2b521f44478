package com.garlano.chats.services

import app.chat.crypto.AudioMessageSender
import app.chat.remote.ChatRepository
import app.chat.remote.FirebaseChatRepository
import app.chats.flow.NotificationVisibility
import app.di.ModuleFactory
import chats.notify.PushNotificationJob
import chats.notify.SaveChatRoomJob
import chats.preferences.ChatPreferencesStore
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.internal.managers.ServiceComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Receives the chat's pushes (a new message in a room) and the device's new push tokens. */
class PushNotificationService : FirebaseMessagingService() {
    lateinit var chatStorage: ChatPreferencesStore
    lateinit var messagesEncryptor: AudioMessageSender
    lateinit var chatRepository: ChatRepository
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        val component = (ServiceComponentManager(this).generatedComponent() as ModuleFactory).singletonComponent
        chatStorage = component.nativeAdProvider.get() as ChatPreferencesStore
        messagesEncryptor = component.messagesEncryptorProvider.get() as AudioMessageSender
        chatRepository = component.bannerProvider.get() as ChatRepository
        super.onCreate()
    }

    /** Data: roomId, title (the room's name), body (the encrypted preview), senderId. Muted rooms and the user's own messages show nothing. */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val roomId = data["roomId"] ?: return
        val senderId = data["senderId"]
        if (senderId != null && senderId == FirebaseAuth.getInstance().currentUser?.uid) return
        val prefs = chatStorage.preferences()
        if (prefs.getBoolean(chatStorage.roomMuteKey(roomId), false)) return
        val visibility = when (prefs.getString(chatStorage.notificationsSettingsKey, "3")) {
            "1" -> return
            "2" -> NotificationVisibility.HIDDEN
            else -> NotificationVisibility.VISIBLE
        }
        scope.launch {
            PushNotificationJob(this@PushNotificationService, data["title"], roomId, chatStorage, visibility, messagesEncryptor, data["body"])()
        }
    }

    override fun onNewToken(token: String) {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        scope.launch { SaveChatRoomJob(chatRepository as FirebaseChatRepository, userId, token)() }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
