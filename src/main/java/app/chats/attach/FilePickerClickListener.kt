/*
 * Opens the chat file picker for one attachment kind and then closes the dialog. The index chosen
 * in AttachFileFragment.onViewCreated picks the type string passed to createIntent: 0 for photo, 1
 * for video, 2 for audio, and anything else for document.
 */
package app.chats.attach

import android.view.View
import com.garlano.chats.screens.main.chat.file_picker_activity.ChatFilePickerActivity as ChatRoomCompanion
import databinding.AttachFileBinding as ContactImportBinding

class FilePickerClickListener(
    val fragment: AttachFileFragment,
    val binding: ContactImportBinding,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val b = binding
                val context = b.root.context
                val t = "image_type"
                val intent = ChatRoomCompanion.createIntent(context, t)
                // The activity is started before dismiss while the fragment is still attached;
                // calling startActivity on a fragment with no host throws IllegalStateException.
                fragment.startActivity(intent)
                fragment.dismiss()
            }
            1 -> {
                val b = binding
                val context = b.root.context
                val t = "video_type"
                val intent = ChatRoomCompanion.createIntent(context, t)
                fragment.startActivity(intent)
                fragment.dismiss()
            }
            2 -> {
                val b = binding
                val context = b.root.context
                val t = "audio_type"
                val intent = ChatRoomCompanion.createIntent(context, t)
                fragment.startActivity(intent)
                fragment.dismiss()
            }
            else -> {
                // Any index other than 0, 1 or 2, negative values included, lands here.
                val b = binding
                val context = b.root.context
                val t = "document_type"
                val intent = ChatRoomCompanion.createIntent(context, t)
                fragment.startActivity(intent)
                fragment.dismiss()
            }
        }
    }
}
