/*
 * Schedules one background file download through WorkManager and passes the room id, file name and
 * URL to the worker as input data. enqueue casts the adapter's target to DownloadHelper to get a
 * context. It then builds the input data and enqueues a uniquely named one-time FileDownloadWorker
 * request. That request waits for a connected network, battery not low and storage not low.
 */
package app.startup

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import app.bridge.MultiAdapter
import app.vault.thumbnail.DownloadHelper
import com.garlano.chats.workers.FileDownloadWorker
import java.util.Collections
import androidx.work.WorkManager

class FileDownloadEnqueuer(
    private val container: MultiAdapter,
    private val roomId: String,
    private val url: String,
    private val fileName: String,
) {
    fun enqueue() {
        // This cast throws ClassCastException if the adapter's target is not a DownloadHelper.
        val helper = container.target as DownloadHelper
        // The helper supplies only the context that WorkManager.getInstance needs.
        val workManager = WorkManager.getInstance(helper.context)
        val data = Data.Builder()
            .putString("key_room_id", roomId)
            .putString("key_file_name", fileName)
            .putString("key_file_url", url)
            .build()
        // The name includes the file's URL and the current time in milliseconds, so each file
        // selected at once gets its own name.
        workManager.enqueueUniqueWork(
            "file_download_work_${url}_${System.currentTimeMillis()}",
            ExistingWorkPolicy.KEEP,
            Collections.singletonList(
                OneTimeWorkRequestBuilder<FileDownloadWorker>()
                    .setConstraints(
                        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                            .setRequiresBatteryNotLow(true)
                            .setRequiresStorageNotLow(true)
                            .build(),
                    )
                    .setInputData(data)
                    .build(),
            ),
        )
    }
}
