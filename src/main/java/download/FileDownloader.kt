package download

import android.app.Activity
import app.bridge.MultiAdapter
import app.startup.FileDownloadEnqueuer
import app.vault.thumbnail.DownloadHelper

/** Downloads a chat file to the device's Downloads through the download worker. */
class FileDownloader(private val downloadHelper: DownloadHelper) {
    fun download(activity: Activity, roomId: String, url: String, fileName: String) {
        FileDownloadEnqueuer(MultiAdapter(downloadHelper, 0), roomId, url, fileName).enqueue()
    }
}
