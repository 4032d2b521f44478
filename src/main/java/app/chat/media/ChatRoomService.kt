package app.chat.media

import android.content.Context
import java.io.File

/** The app's internal files used by the chat room (decrypted media kept while a room is open). */
class ChatRoomService(val context: Context) {
    companion object {
        @JvmStatic
        fun clearDirectory(dir: File) {
            dir.listFiles()?.forEach { if (it.isDirectory) it.deleteRecursively() else it.delete() }
        }
    }
}
