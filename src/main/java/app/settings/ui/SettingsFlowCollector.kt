package app.settings.ui

import bn.f0_2
import bn.g0_2
import bn.o0_2

import com.garlano.chats.screens.main.settings.SettingsViewModel

import app.chats.ui.ChatsFlowCollector
import app.chat.remote.FirebaseChatRepository
import app.chat.remote.ObservePrivateRoomFlow

class SettingsFlowCollector(private val model: SettingsViewModel) {
    suspend fun collect(scope: f0_2) {
        // Without a user id nothing is collected.
        model.userIdProvider.getUserId()?.let { userId ->
            with((model.chatRepository as FirebaseChatRepository)) {
            	val spew = g0_2.D(g0_2.o(ObservePrivateRoomFlow(this, userId, null)), o0_2.b)
            	spew.a(ChatsFlowCollector(model, 2))
            }
        }
    }
}
