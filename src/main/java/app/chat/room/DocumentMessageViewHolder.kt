/*
 * Binds one of the current user's document messages into its row: a selection overlay, a
 * timestamp, the file name and a status text, plus click payloads and listeners taken from the
 * adapter. Two fields, contentUrl and isDeleted, decide whether the row shows a loading spinner,
 * the document, or the deleted-message text.
 */
package app.chat.room

import android.content.Context
import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.MessageOnClickPayload

import app.chat.crypto.MessageCrypto
import calculator.vault.hide.app.lock.photos.free.databinding.CurrentUserDocumentMessageBinding

class DocumentMessageViewHolder(
    private val adapter: MessageAdapter,
    private val itemBinding: CurrentUserDocumentMessageBinding,
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(message: MessageFirebaseDBModel, position: Int) {
        val context: Context = itemBinding.root.context

        itemBinding.selectViewLayer.setVisibility(if (message.isSelected) View.VISIBLE else View.GONE)

        // Reset text properties
        itemBinding.messageTextView.let {
            // Rows are recycled, so without this reset a holder last bound to a deleted message
            // would keep its dimmed italic text.
            it.alpha = 1f
            it.setTypeface(null, Typeface.NORMAL)
        }

        // Handle deleted messages
        if (message.isDeleted == true) {
            itemBinding.messageTextView.let {
                it.alpha = 0.6f
                it.text = itemView.context.getString(R.string.TRANS_DELETED_OWN_MESSAGE_TEXT)
                it.setTypeface(null, Typeface.ITALIC)
            }
        }

        // A null timestamp passes null to setText, which clears the time left by the previous
        // binding.
        itemBinding.detailText.setText(
            message.timestamp?.toLong()?.let {
                adapter.formatTimestamp(
                    context,
                    it
                )
            }
        )

        // The file name comes from contentUrlNotEncrypted when present; otherwise it comes from
        // decrypting contentUrl with the adapter's chatId.
        message.contentUrl?.let { encryptedUrl ->
            itemBinding.run {
                documentFileName.setText(
                    message.contentUrlNotEncrypted ?: MessageCrypto.decryptContentUrl(
                        context,
                        adapter.chatId,
                        encryptedUrl
                    )
                )
            }

        }

        // Three cases: with no URL and not deleted, only the spinner shows; a deleted message
        // shows only the status text; a URL on a live message shows the document and file name and
        // hides the text.
        val isLoading = message.contentUrl == null && message.isDeleted != true
        val showStatus = message.isDeleted == true || message.contentUrl == null
        val showContent = !showStatus

        itemBinding.run {
            documentLoading.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
            documentMessageView.setVisibility(if (showContent) View.VISIBLE else View.GONE)
            documentFileName.setVisibility(if (showContent) View.VISIBLE else View.GONE)
            messageTextView.visibility = if (showStatus && !isLoading) View.VISIBLE else View.GONE
        }

        // Attach the click payload to the views
        val messageClickInfo = MessageOnClickPayload(message, position)
        // The payload is stored under the view's own id as the tag key, so each clickable view
        // carries the message and position it was last bound with.
        itemView.setTag(itemView.id, messageClickInfo)

        (adapter.messageClickListener as? View.OnClickListener)?.let {
            itemBinding.documentMessageView.setTag(itemBinding.documentMessageView.id, messageClickInfo)
            itemBinding.documentMessageView.setOnClickListener(it)
        }

        (adapter.imageLongClickListener as? View.OnLongClickListener)?.let {
            itemBinding.documentMessageView.setTag(itemBinding.documentMessageView.id, messageClickInfo)
            itemBinding.documentMessageView.setOnLongClickListener(it)
        }

        (adapter.itemLongClickListener as? View.OnLongClickListener)?.let { longClickListener ->
            itemView.setOnLongClickListener(longClickListener)
        }
        (adapter.itemClickListener as? View.OnClickListener)?.let { clickListener ->
            itemView.setOnClickListener(clickListener)
        }
    }
}
