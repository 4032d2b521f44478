/*
 * Wraps a Context so that database files are placed in dir instead of the default location. The
 * directory is created on the first lookup if it does not exist.
 */
package app.storage

import android.content.Context
import android.content.ContextWrapper
import java.io.File
import logcat.logcat

class DatabaseDirContext(
    context: Context,
    val dir: File,
) : ContextWrapper(context) {

    override fun getDatabasePath(name: String?): File {
        if (!dir.exists()) {
            val result = dir.mkdirs()
            logcat { "Create database parent dirs: $result" }
        }
        return File(dir, name!!)
    }
}
