/*
 * Builds a display title by decrypting the message label with the name of the storage object for
 * the reference, and publishes it only when every input and the decrypted result are present.
 */
package app.chat.audio

import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailViewModel

class AudioTitleUpdater(private val viewModel: AudioMessageDetailViewModel) {
    suspend fun update() {
        val message = viewModel.label

        val downloadUrl =
            viewModel.reference?.let { reference -> viewModel.storage.getReference(reference).name }
        if (message != null && downloadUrl != null && !downloadUrl.isBlank()) {
            val title = viewModel.sender.decrypt(message, downloadUrl)
            if (title != null) {
                viewModel.title.setValue(title)
            }
        }
    }
}
