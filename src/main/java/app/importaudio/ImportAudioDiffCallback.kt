/*
 * Compares list items for DiffUtil across several list kinds, with the item class picked by the
 * constructor's type. Both methods cast to that class, so items of another class throw
 * ClassCastException.
 */
package app.importaudio

import androidx.recyclerview.widget.DiffUtil
import app.contacts4.UIContactRow
import app.domain.model.ContactSummary
import app.domain.model.AudioInfo
import app.contact.model.ContactEntry
import app.domain.model.ImageInfo
import app.domain.model.VideoInfo
import com.garlano.chats.domain.MessageFirebaseDBModel

// type selects which item class this callback compares
class ImportAudioDiffCallback(private val type: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            // Audio, contact-row, image and video items count as the same item when their ids
            // match; contact summaries and entries use full equality, so any change makes them
            // different items.
            0 -> (oldItem as AudioInfo).id == (newItem as AudioInfo).id
            1 -> (oldItem as ContactSummary) == (newItem as ContactSummary)
            2 -> (oldItem as ContactEntry) == (newItem as ContactEntry)
            3 -> (oldItem as UIContactRow).id == (newItem as UIContactRow).id
            4 -> (oldItem as ImageInfo).id == (newItem as ImageInfo).id
            5 -> (oldItem as VideoInfo).id == (newItem as VideoInfo).id
            else -> {
                val oldMessage = oldItem as MessageFirebaseDBModel
                val newMessage = newItem as MessageFirebaseDBModel
                // For messages, identity spans most fields, so a change in text, selection or
                // deletion makes DiffUtil treat it as a removed and inserted item rather than a
                // changed one.
                oldMessage.id == newMessage.id &&
                    oldMessage.isSelected == newMessage.isSelected &&
                    oldMessage.isDeleted == newMessage.isDeleted &&
                    oldMessage.idSender == newMessage.idSender &&
                    oldMessage.text == newMessage.text &&
                    oldMessage.contentUrl == newMessage.contentUrl &&
                    oldMessage.type == newMessage.type &&
                    oldMessage.timestamp == newMessage.timestamp &&
                    oldMessage.notAppearingOn == newMessage.notAppearingOn
            }
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            // DiffUtil calls this only for pairs judged the same item, and uses the equals result
            // to decide whether to rebind.
            0 -> (oldItem as AudioInfo) == (newItem as AudioInfo)
            1 -> (oldItem as ContactSummary) == (newItem as ContactSummary)
            2 -> (oldItem as ContactEntry) == (newItem as ContactEntry)
            3 -> (oldItem as UIContactRow) == (newItem as UIContactRow)
            4 -> (oldItem as ImageInfo) == (newItem as ImageInfo)
            5 -> (oldItem as VideoInfo) == (newItem as VideoInfo)
            else -> (oldItem as MessageFirebaseDBModel) == (newItem as MessageFirebaseDBModel)
        }
    }
}
