/*
 * Collects the message flow with one MessageChildEventCollector writing into the given map. flowOn
 * moves only the upstream emission to the IO dispatcher, so emit runs in the caller's context, and
 * the call suspends until the flow completes.
 */
package app.chat.room

import com.garlano.chats.domain.MessageFirebaseDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import java.util.LinkedHashMap

internal suspend fun startMessageCollection(

    flow: Flow<Result<com.garlano.chats.domain.MessageChildEventListenerOp>>,

    viewModel: com.garlano.chats.screens.main.chat.room.ChatRoomViewModel,

    currentUid: String,

    messagesMap: LinkedHashMap<String, MessageFirebaseDBModel>,

    isPrivate: Boolean?

) {

    flow
        .flowOn(Dispatchers.IO)
        .collect(

            MessageChildEventCollector(
                viewModel,
                currentUid,
                messagesMap,
                isPrivate
            )

        )
}
