/*
 * Inflates the write-storage permission dialog and groups its views: a progress bar, a cancel
 * button, and a PermissionPanel bundling the panel container with its rationale text and settings
 * button. inflate is the only entry point; it passes no parent and requires a LinearLayout root
 * and all five IDs.
 */
package calculator.vault.hide.app.lock.photos.free.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import calculator.vault.hide.app.lock.photos.free.R

/** View binding of layout dialog_check_write_storage_permission, with its permission panel. */
class DialogCheckWriteStoragePermissionBinding private constructor(
    private val rootView: LinearLayout,
    val progress: ProgressBar,
    val permissionContainer: PermissionPanel,
    val cancelAction: Button,
) : ViewBinding {

    /**
     * Narrows the interface's View return type to LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView

    /** The permission panel: its text and the button that asks for the permission. */
    class PermissionPanel(val root: LinearLayout, val secondary: TextView, val tertiary: Button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogCheckWriteStoragePermissionBinding {
            val view = inflater.inflate(R.layout.dialog_check_write_storage_permission, null, false)
            // A local helper whose T is inferred from the constructor parameter each call feeds;
            // unlike ViewBindings.findChildViewById, findViewById also matches the root itself.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DialogCheckWriteStoragePermissionBinding(
                view as LinearLayout, find(R.id.progress),
                PermissionPanel(find(R.id.permission_container), find(R.id.rationale), find(R.id.settings)),
                find(R.id.cancel_action),
            )
        }
    }
}
