package support

import app.chat.remote.ChatRepository
import app.chat.remote.FirebaseAuthHelper
import chats.preferences.ChatPreferencesStore

/** What the chat's logout needs: the auth helper, the chat data and this device's chat preferences. */
class AppServices(
    val firebaseAuthHelper: FirebaseAuthHelper,
    val chatRepository: ChatRepository,
    val chatPreferences: ChatPreferencesStore
)
