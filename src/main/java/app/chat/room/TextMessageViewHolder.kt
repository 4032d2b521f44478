/*
 * Binds one of the current user's text messages into its row: the message text or a deleted
 * placeholder, the selection overlay, the timestamp, and the click payload and listeners taken
 * from the adapter.
 */
package app.chat.room

import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.MessageOnClickPayload

import calculator.vault.hide.app.lock.photos.free.databinding.CurrentUserMessageBinding

class TextMessageViewHolder(
    private val adapter: MessageAdapter,
    private val itemBinding: CurrentUserMessageBinding,
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun binds(message: MessageFirebaseDBModel, position: Int) {
        // Alpha and typeface are reset first because a recycled row may still carry the dimmed
        // italic style of a deleted message.
        itemBinding.messageTextView.alpha = 1f
        itemBinding.messageTextView.setTypeface(null, Typeface.NORMAL)

        // Handle deleted messages
        if (message.isDeleted == true) {
            // A deleted message shows the placeholder at 60% opacity in italics instead of its
            // text.
            itemBinding.messageTextView.alpha = 0.6f
            itemBinding.messageTextView.setText(itemView.context.getString(R.string.TRANS_DELETED_OWN_MESSAGE_TEXT))
            itemBinding.messageTextView.setTypeface(null, Typeface.ITALIC)
        } else {
            itemBinding.messageTextView.setText(message.text)
        }

        itemBinding.selectViewLayer.setVisibility(if (message.isSelected) View.VISIBLE else View.GONE)

        itemBinding.apply {
            messageTextView.setVisibility(View.VISIBLE)
            content.text =
                message.timestamp?.toLong()?.let {
                    adapter.formatTimestamp(
                        itemBinding.root.context,
                        it
                    )
                }
            // The message and its position are tagged on the row under the row's own id. Listeners
            // are attached only when the adapter's listener implements the matching View
            // interface.
            itemView.setTag(itemView.id, MessageOnClickPayload(message, position))
            (adapter.itemLongClickListener as? View.OnLongClickListener)?.let { longClickListener ->
                itemView.setOnLongClickListener(longClickListener)
            }
            (adapter.itemClickListener as? View.OnClickListener)?.let { clickListener ->
                itemView.setOnClickListener(clickListener)
            }
        }
    }
}
