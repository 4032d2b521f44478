/*
 * show inflates the file menu on an anchor view and registers this object as its click listener. A
 * click on the download item takes the file name from the Storage URL and hands room, URL and name
 * to FileDownloader.
 */
package app.chat.media

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.vault.thumbnail.DownloadHelper
import calculator.vault.hide.app.lock.photos.free.R
import com.google.firebase.storage.FirebaseStorage
import download.FileDownloader

/** The menu of a chat file's viewer: download the file to the device. */
class ChatFileMenu(
    private val activity: Activity,
    private val downloadHelper: DownloadHelper,
    private val roomId: String?,
    private val url: String?,
) : PopupMenu.OnMenuItemClickListener {

    fun show(anchor: View) {
        PopupMenu(activity, anchor).apply {
            menuInflater.inflate(R.menu.chat_file_detail_menu, menu)
            // This object's onMenuItemClick receives the clicks.
            setOnMenuItemClickListener(this@ChatFileMenu)
            show()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false leaves other items, or a missing room or URL, unhandled.
        if (item.itemId != R.id.menu_file_download || roomId == null || url == null) return false
        // The name is the last path segment of the Storage object, e.g. a reference ending in
        // /files/a.bin gives a.bin.
        val name = FirebaseStorage.getInstance().getReferenceFromUrl(url).name
        // A new FileDownloader per click, sharing the injected downloadHelper.
        FileDownloader(downloadHelper).download(activity, roomId, url, name)
        return true
    }
}
