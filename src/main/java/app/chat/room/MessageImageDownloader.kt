/*
 * Loads the message's content bitmap through the adapter's image loader, then updates the summary
 * holder on the main thread; with no URL or no bitmap it returns and leaves the holder as it is.
 */
package app.chat.room

import com.garlano.chats.domain.MessageFirebaseDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun downloadMessageImage(
    message: MessageFirebaseDBModel, adapter: MessageAdapter, holder: MessageSummaryItemViewHolder
) {
    val url = message.contentUrl ?: return
    val bitmap = adapter.imageLoader.loadBitmap(adapter.chatId, url) ?: return
    withContext(Dispatchers.Main) { updateImageDisplay(holder, bitmap) }
}
