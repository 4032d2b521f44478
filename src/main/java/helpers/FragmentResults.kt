/*
 * Registers a listener on the fragment's child fragment manager, tied to the fragment's lifecycle.
 * It reads the Serializable outcome and passes it on, null when absent.
 */
package helpers

import android.os.Build
import androidx.fragment.app.Fragment
import folder.create.FolderCreationResult

/** Hands the create-folder dialog's outcome ("listfolders.create", "arg.folder") to [callback]. */
object FragmentResults {
    @JvmStatic
    fun register(fragment: Fragment, callback: (Any?) -> Any?) {
        fragment.childFragmentManager.setFragmentResultListener("listfolders.create", fragment) { _, bundle ->
            val result = if (Build.VERSION.SDK_INT >= 33) {
                // API 33 and later use the typed lookup. Older releases fall back to the
                // deprecated untyped one.
                bundle.getSerializable("arg.folder", FolderCreationResult::class.java)
            } else {
                @Suppress("DEPRECATION") bundle.getSerializable("arg.folder")
            }
            callback(result)
        }
    }
}
