/*
 * Downloads encrypted audio from a URL, decrypts it with the key for the constructor's fileName,
 * and writes the plaintext into the app's private files directory. The file is stored under the
 * name the repository gives for the URL. The whole body is held in memory before decryption. Any
 * failure deletes the target file and returns null.
 */
package app.chat.crypto

import android.content.Context
import android.util.Log
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

class AudioFileDownloader(private val url: String, private val owner:CryptoDependencies, private val fileName:String) {
    suspend fun download() :File? {
        val url = URL(url)
        val dir = owner.context.filesDir.toString()
        val fileName =  owner.repository.getReference(this.url).name
        var file = File("$dir/$fileName")
        try {
            file = if (!file.exists()) {
                File(dir, fileName)
            } else file
        } catch (e: Exception) {
            Log.d("DeviceStorageProvider", e.message.toString())
            return null
        }
        try {
            val bis = BufferedInputStream(url.openStream())
            bis.use {
                // openFileOutput writes to filesDir/fileName, which is the same path as file, and
                // MODE_PRIVATE overwrites any earlier copy.
                val fos = owner.context.openFileOutput(fileName, Context.MODE_PRIVATE)
                fos.use {
                    val bai = ByteArrayOutputStream()
                    val tmpbuf = ByteArray(1024)
                    var read: Int
                    // read returns -1 only at the end of the stream, and each chunk of up to 1024
                    // bytes is appended, so bai ends up holding the full encrypted body.
                    while (bis.read(tmpbuf, 0, 1024).also { read = it } != -1) {
                        bai.write(tmpbuf, 0, read)
                    }
                    // the key is looked up by the name given to the downloader, not by the stored file name
                    val receivedBytes = owner.helper.decryptHexToByteArrayAudio(bai.toByteArray(), this.fileName)
                    // When decryption gives null or no bytes, the download is treated as a failure.
                    val byteArrayInputStream = if (receivedBytes != null && receivedBytes.isNotEmpty()) {
                        ByteArrayInputStream(receivedBytes)
                    } else {
                        throw IllegalStateException("Decryption produced no audio data")
                    }
                    bai.close()
                    byteArrayInputStream?.copyTo(fos)
                }
            }
        } catch (e: Exception) {
            // This removes anything openFileOutput created or partly wrote, so a failed download
            // leaves no file behind.
            file.delete()
            return null
        }
        return file
    }
}
