/*
 * Streams the current user's private room updates into ChatsFlowCollector in mode 2, with the
 * upstream callback work running on the IO dispatcher.
 */
package app.settings.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

import com.garlano.chats.screens.main.settings.SettingsViewModel

import app.chats.ui.ChatsFlowCollector
import app.chat.remote.FirebaseChatRepository
import app.chat.remote.ObservePrivateRoomFlow

class SettingsFlowCollector(private val model: SettingsViewModel) {
    suspend fun collect(scope: CoroutineScope) {
        // With no user id, the method returns without collecting.
        model.userIdProvider.getUserId()?.let { userId ->
            with((model.chatRepository as FirebaseChatRepository)) {
            	// collect suspends the caller until the callback flow closes.
            	val spew = callbackFlow { ObservePrivateRoomFlow(this@with, userId)(this) }.flowOn(Dispatchers.IO)
            	spew.collect(ChatsFlowCollector(model, 2))
            }
        }
    }
}
