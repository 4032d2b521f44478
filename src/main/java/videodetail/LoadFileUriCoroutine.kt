/*
 * Downloads the model's file using its crypto and room id, then posts the file's Uri; a null room
 * id, null file name or failed download leaves fileUri untouched.
 */
package videodetail

import android.net.Uri
import com.garlano.chats.screens.main.chat.video.VideoDetailViewModel

class LoadFileUriCoroutine(private val model: VideoDetailViewModel) {
    suspend fun run() {
        val roomId = model.roomId ?: return
        val fileName = model.fileName ?: return
        val video = app.chat.crypto.AudioFileDownloader(fileName, model.crypto, roomId).download()
        if (video != null) {
            model.fileUri.postValue(Uri.fromFile(video))
        }
    }

}
