/*
 * Maps kind to a value on each invoke: 0, and any kind outside 0 to 3, yields default preferences;
 * 1 builds DefaultFolderNames from four translated strings; 2 and 3 load the document and folder
 * drawables.
 */
package app.config

import android.content.Context
import androidx.core.content.ContextCompat
import calculator.vault.hide.app.lock.photos.free.R
import app.util.AppUtils
import vault.data.DefaultFolderNames

/**
 * Creates a context-bound default value; [kind] selects which one is produced.
 */
class VaultDefaultsProvider(private val context: Context, private val kind: Int) : () -> Any? {

    /**
     * Callers get Any? and must cast according to kind; the drawable kinds may yield null, since
     * ContextCompat.getDrawable returns a nullable Drawable.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> AppUtils.getDefaultPreferences(context)
            1 -> {
                val resources = context.resources
                val images = resources.getString(R.string.TRANS_FOLDERS_DEFAULT_IMAGES)
                val audios = resources.getString(R.string.TRANS_FOLDERS_DEFAULT_AUDIOS)
                val videos = resources.getString(R.string.TRANS_FOLDERS_DEFAULT_VIDEOS)
                val documents = resources.getString(R.string.TRANS_FOLDERS_DEFAULT_DOCUMENTS)
                DefaultFolderNames(images, audios, videos, documents)
            }
            2 -> ContextCompat.getDrawable(context, R.drawable.vault_document_icon)
            3 -> ContextCompat.getDrawable(context, R.drawable.vault_folder_icon)
            else -> AppUtils.getDefaultPreferences(context)
        }
    }
}
