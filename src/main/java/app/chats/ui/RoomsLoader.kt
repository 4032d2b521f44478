package app.chats.ui

import bn.g0_2
import bn.o0_2

import com.garlano.chats.screens.main.ChatsMainActivityViewModel

import kotlinx.coroutines.CoroutineScope

import app.chat.remote.AvatarUrlLoader
import app.chat.remote.FirebaseChatRepository

class RoomsLoader(
    val viewModel: ChatsMainActivityViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Without a current user id, the loader returns without collecting anything.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val chatsMainActivityViewModel = viewModel
        val userId = chatsMainActivityViewModel.userRepository.getCurrentUserId()
        if (userId != null) {
            val repository = chatsMainActivityViewModel.chatRepository as FirebaseChatRepository
            val flow = g0_2.D(
                g0_2.o(
                    AvatarUrlLoader(
                        repository,
                        userId,
                        null
                    )
                ), o0_2.b
            )
            // classId 0 selects the branch that writes successful results to avatarUrl.
            val collector = ChatsFlowCollector(chatsMainActivityViewModel, 0)
            flow.collect(collector)
        }
    }
}
