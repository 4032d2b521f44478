/*
 * Applies each child-event operation from the room's message flow to a shared ordered map keyed by
 * message id, then asks the view model to refresh messages. When the view model holds a room key,
 * the text and content file name are decrypted in place before the message is stored. For private
 * rooms every event, success or failure, also updates pendingUpdate, and every event schedules a
 * read receipt on the main looper.
 */
package app.chat.room

import android.os.Handler
import android.os.Looper
import com.google.firebase.storage.FirebaseStorage
import kotlin.random.nextInt
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.MessageFirebaseDBModel
import kotlinx.coroutines.flow.FlowCollector
import java.util.LinkedHashMap
import kotlin.random.Random

/**
 * Collector que processa o fluxo de eventos de mensagem filhos vindos do repositório.
 *
 */
class MessageChildEventCollector(

    private val viewModel: com.garlano.chats.screens.main.chat.room.ChatRoomViewModel,

    private val currentUid: String,

    private val messagesMap: LinkedHashMap<String, MessageFirebaseDBModel>,

    private val isPrivate: Boolean?

) : FlowCollector<Result<com.garlano.chats.domain.MessageChildEventListenerOp>> {

    /**
     * A successful operation whose message has no id throws here.
     */
    override suspend fun emit(value: Result<com.garlano.chats.domain.MessageChildEventListenerOp>) {

        value.fold(

            onSuccess = { messageOp ->

                val messageId = messageOp.message.id!!

                val message = messageOp.message

                 viewModel.roomKey?.let { key ->

                    message.text = message.text?.let { text ->
                        viewModel.cryptoManager.decryptMessage(key, text)
                    }

                    // The storage reference name is the last path segment of the URL, and that
                    // segment is what generateFileName turns into the readable name.
                    message.contentUrlNotEncrypted =
                        message.contentUrl?.let { url ->
                            viewModel.cryptoManager.generateFileName(
                                key,
                                FirebaseStorage.getInstance().getReferenceFromUrl(url).name
                            )
                        }
                }

                if (messageOp.type != R.string.message_removed) {

                    // A message stays in the map only while the current uid is absent from
                    // notAppearingOn, so a change that hides the message for this user removes its
                    // entry.
                    val notAppearingOn = message.notAppearingOn
                    if (notAppearingOn == null || !notAppearingOn.containsKey(
                            currentUid
                        )
                    ) messagesMap[messageId] =
                        message
                    else messagesMap.remove(messageId)

                } else {
                    // Removal events drop the entry; an id that is not in the map changes nothing.
                    messagesMap.remove(messageId)
                }

                viewModel.refreshMessages()

                if (isPrivate == true) viewModel.pendingUpdate.getAndUpdate(CircularDecrementOperator())
            }, onFailure = { error ->
                error.printStackTrace()
                if (isPrivate == true)
                    viewModel.pendingUpdate.getAndUpdate(CircularDecrementOperator())
            })

        // Runs after a random delay between 200 and 400 ms
        Handler(Looper.getMainLooper()).postDelayed(
            { viewModel.readReceipt() }, Random.nextInt(200..400).toLong()
        )
    }
}
