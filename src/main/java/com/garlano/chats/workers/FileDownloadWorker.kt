package com.garlano.chats.workers

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.chat.crypto.AudioMessageSender
import app.chats.download.DownloadFileWorkerCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/** Downloads a chat file, decrypts it with the room key and saves it to the device's Downloads. */
class FileDownloadWorker(
    appContext: Context,
    params: WorkerParameters,
    val messagesEncryptorDataSource: AudioMessageSender
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) { DownloadFileWorkerCoroutine(this@FileDownloadWorker)(this) }

    /** The saved file's Uri, or null when the download, decryption or save failed. */
    suspend fun saveToDownloads(roomId: String, url: String, context: Context, fileName: String): Uri? = try {
        val encrypted = URL(url).openStream().use { it.readBytes() }
        val bytes = messagesEncryptorDataSource.decryptHexToByteArrayAudio(encrypted, roomId)
            ?: throw IllegalStateException("Decryption failed")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            uri?.also { target -> context.contentResolver.openOutputStream(target)?.use { it.write(bytes) } }
        } else {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
            Uri.fromFile(File(dir, fileName).apply { writeBytes(bytes) })
        }
    } catch (e: Exception) {
        null
    }
}
