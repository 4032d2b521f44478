/*
 * Runs as a WorkManager job body: reads the file URL, stored file name and room id from the
 * worker's input data, then shows an ongoing indeterminate progress notification. It decrypts the
 * file name with the room id, saves the file through the worker, and swaps the progress
 * notification for a completion notification that opens the downloads screen. The saved file's URI
 * is returned in the success data; missing input or a null save result gives failure.
 */
package app.chats.download

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import app.chat.crypto.AesEncryptor
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.workers.FileDownloadWorker
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads the file described by the worker's input data, showing a progress
 * notification while running and a completion notification when done.
 */
internal class DownloadFileWorkerCoroutine(
    private val worker: FileDownloadWorker
) : suspend (CoroutineScope) -> ListenableWorker.Result {

    override suspend fun invoke(scope: CoroutineScope): ListenableWorker.Result {
        val context = worker.applicationContext

        // Missing keys become empty strings so the single check below rejects them together with
        // keys stored as empty.
        val fileUrl = worker.inputData.getString("key_file_url") ?: ""
        var fileName = worker.inputData.getString("key_file_name") ?: ""
        val roomId = worker.inputData.getString("key_room_id") ?: ""

        if (roomId.isEmpty() || fileUrl.isEmpty() || fileName.isEmpty()) {
            return ListenableWorker.Result.failure()
        }

        // The id comes from the still-encrypted name, and the same id is reused for cancelling and
        // for the completion notification, so that one replaces the progress one.
        val notificationId = "$roomId-$fileName-$fileUrl".hashCode()

        val channelName = "download_file_worker_channel"
        val channelDescription = "download_file_worker_description"

        val channel = NotificationChannel(
            "download_file_worker_channel_1",
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = channelDescription

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        notificationManager?.createNotificationChannel(channel)
        // Ongoing with an indeterminate bar, so the user cannot swipe it away while the save runs.
        val notification = NotificationCompat.Builder(context, "download_file_worker_channel_1")
            .setSmallIcon(R.drawable.ic_baseline_file_download_24)
            .setContentTitle(context.getString(R.string.TRANS_DOWNLOADING_FILE_TEXT))
            .setOngoing(true)
            .setProgress(0, 0, true)
        NotificationManagerCompat.from(context).notify(null, notificationId, notification.build())

        // If decryption returns null, the name as stored is kept and used for saving and as the
        // notification title.
        fileName = (worker.messagesEncryptorDataSource as AesEncryptor).decrypt(roomId, fileName) ?: fileName

        val outputFileUri = worker.saveToDownloads(roomId, fileUrl, context, fileName)

        // Cancelled before the result is checked, so the progress notification is removed on both
        // success and failure.
        NotificationManagerCompat.from(context).cancel(null, notificationId)

        if (outputFileUri != null) {
            val openIntent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)

            // Android 12 and later require a PendingIntent to declare its mutability; one-shot
            // means the intent can be sent only once.
            val openPendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_ONE_SHOT

            // Request code 0 with the same intent makes every completion notification share one
            // PendingIntent.
            val openPendingIntent = PendingIntent.getActivity(
                context,
                0,
                openIntent,
                openPendingIntentFlags
            )
            val openNotification = NotificationCompat.Builder(context, "download_file_worker_channel_1")
                .setSmallIcon(R.drawable.ic_baseline_file_download_24)
                .setContentTitle(fileName)
                .setContentText(context.getString(R.string.TRANS_DOWNLOAD_COMPLETED_TEXT))
                .setAutoCancel(true)
                .setContentIntent(openPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            NotificationManagerCompat.from(context).notify(null, notificationId, openNotification.build())

            // The URI is passed as a string because work data holds only simple types.
            val data = workDataOf("key_downloaded_file_uri" to outputFileUri.toString())

            return ListenableWorker.Result.success(data)
        }

        // Reached when saveToDownloads returned null; no completion notification is shown.
        return ListenableWorker.Result.failure()
    }
}
