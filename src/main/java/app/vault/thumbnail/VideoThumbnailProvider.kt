/*
 * Builds a preview bitmap for a stored video: the file is fetched on the IO dispatcher, then its
 * first frame is read with MediaMetadataRetriever on the caller's dispatcher. No file gives null,
 * and a failure while reading the frame gives the fixed error drawable.
 */
package app.vault.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import app.chat.crypto.AudioFileDownloader
import app.chat.crypto.CryptoDependencies
import calculator.vault.hide.app.lock.photos.free.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoThumbnailProvider(
    private val context: Context,
    private val repository: CryptoDependencies
) {
    suspend fun loadThumbnail(fileName: String, filePath: String): Bitmap? {
        val file: File? = withContext(Dispatchers.IO) { AudioFileDownloader(filePath, repository, fileName).download() }
        return if (file != null) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                retriever.getFrameAtTime(0L)
            } catch (e: Exception) {
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_wrong)
            } finally {
                // Runs on both the success and error paths, freeing the retriever.
                retriever.release()
            }
        } else null
    }
}
