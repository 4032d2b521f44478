/*
 * Base for avatar fetchers: i buffers a whole input stream in memory, asks the subclass's
 * decodeRequest to decrypt the bytes, and decodes a Bitmap from the decrypted bytes or, when those
 * are null or empty, from the raw copy. getId gives the url as the fetcher's identity.
 */
package app.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlinx.coroutines.runBlocking

abstract class UrlDataFetcher(protected val context: Context, private val url: String) {

    fun getId(): String {
        return url
    }

    abstract suspend fun decodeRequest(outputStream: ByteArrayOutputStream): ByteArray?

    /** Reads the downloaded stream, decrypts it and decodes the picture. */
    fun i(width: Int, height: Int, model: Any): Bitmap? {
        val source = model as InputStream
        // runBlocking holds the calling thread until decryption and decoding finish.
        return runBlocking {
            // Falls back to the original stream when nothing could be decrypted
            var stream: InputStream = source
            try {
                val bufferedInputStream = BufferedInputStream(stream)
                val outputStream = ByteArrayOutputStream()
                val buffer = ByteArray(4096)
                var bytesRead: Int
                while (bufferedInputStream.read(buffer).also { bytesRead = it } > -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                // From here the fallback is an in-memory copy of the raw bytes, because source has
                // already been read to its end.
                stream = ByteArrayInputStream(outputStream.toByteArray())
                val decryptBytes = decodeRequest(outputStream)
                if (decryptBytes != null && decryptBytes.isNotEmpty()) {
                    stream = ByteArrayInputStream(decryptBytes)
                }
                outputStream.close()
            } catch (e: Exception) {
                Log.d("GlideDecoderHelper", e.message.toString())
            }
            BitmapFactory.decodeStream(stream)
        }
    }

}
