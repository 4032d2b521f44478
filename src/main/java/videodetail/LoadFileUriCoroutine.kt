package videodetail

import android.net.Uri
import com.garlano.chats.screens.main.chat.video.VideoDetailViewModel

class LoadFileUriCoroutine(private val model: VideoDetailViewModel) {
    suspend fun run() {
        val roomId = model.roomId ?: return
        val fileName = model.fileName ?: return
        // Both ids are required; a null file leaves fileUri unset.
        val video = model.crypto.loadDecryptedFile(roomId, fileName)
        if (video != null) {
            model.fileUri.k(Uri.fromFile(video))
        }
    }

}
