/*
 * Same load path as the summary download, but for media holders: the block from
 * bitmapDisplayCoroutine is invoked with the main-context scope; no URL or bitmap means no update.
 */
package app.chat.room

import com.garlano.chats.domain.MessageFirebaseDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadMessageImage(
    message: MessageFirebaseDBModel, adapter: MessageAdapter, holder: MediaItemViewHolder
) {
    val url = message.contentUrl ?: return
    val bitmap = adapter.imageLoader.loadBitmap(adapter.chatId, url) ?: return
    withContext(Dispatchers.Main) { bitmapDisplayCoroutine(holder, bitmap)(this) }
}
