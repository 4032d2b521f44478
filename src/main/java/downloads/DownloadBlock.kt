/*
 * Runs on the IO dispatcher and copies the URL's stream into an output chosen by API level: a new
 * MediaStore Downloads entry from API 29 on, or a file in the public Downloads directory before
 * that.
 */
package downloads

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.bridge.MultiAdapter
import app.vault.thumbnail.DownloadHelper
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Downloads [url] into the device's Downloads folder as [name] with type [mime]. */
class DownloadBlock(private val adapter: MultiAdapter, private val url: String, private val name: String, private val mime: String) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        // The context comes from the DownloadHelper that the adapter targets.
        val context = (adapter.target as DownloadHelper).context
        URL(url).openStream().use { input ->
            val output = if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, name)
                    put(MediaStore.Downloads.MIME_TYPE, mime)
                }
                // If the insert yields no URI, the `!!` ends the call with a NullPointerException
                // before anything is written.
                val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!
                context.contentResolver.openOutputStream(uri)!!
            } else {
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).outputStream()
            }
            // Both the input and output streams are closed by `use`, even when the copy throws.
            output.use { input.copyTo(it) }
        }
    }
}
