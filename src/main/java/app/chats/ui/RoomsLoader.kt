/*
 * Loads the signed-in user's avatar URL. When the user repository has a current user id, it builds
 * a callback flow fed by AvatarUrlLoader on the IO dispatcher. It collects that flow with
 * ChatsFlowCollector kind 0, which writes successful results into the view model's avatarUrl. With
 * no current user, it does nothing.
 */
package app.chats.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

import com.garlano.chats.screens.main.ChatsMainActivityViewModel

import kotlinx.coroutines.CoroutineScope

import app.chat.remote.AvatarUrlLoader
import app.chat.remote.FirebaseChatRepository

class RoomsLoader(
    val viewModel: ChatsMainActivityViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val chatsMainActivityViewModel = viewModel
        val userId = chatsMainActivityViewModel.userRepository.getCurrentUserId()
        if (userId != null) {
            val repository = chatsMainActivityViewModel.chatRepository as FirebaseChatRepository
            val flow = callbackFlow<Result<Any>> {
                AvatarUrlLoader(
                    repository,
                    userId
                ).load(this)
            }.flowOn(Dispatchers.IO)
            val collector = ChatsFlowCollector(chatsMainActivityViewModel, 0)
            flow.collect(collector)
        }
    }
}
