/*
 * Downloads the current message's audio file on the IO dispatcher and publishes its local file Uri
 * to the view model, doing nothing if the label, the reference or the download result is null.
 */
package app.chat.audio

import android.net.Uri
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailViewModel
import app.chat.crypto.AudioFileDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioFileLoader(private val viewModel: AudioMessageDetailViewModel) {
    suspend fun load() {
        val message = viewModel.label ?: return
        val file = viewModel.reference ?: return
        val url =
            withContext(Dispatchers.IO) {
                AudioFileDownloader(file, viewModel.crypto, message).download()
            } ?: return
        viewModel.fileUri.setValue(Uri.fromFile(url))
    }
}
