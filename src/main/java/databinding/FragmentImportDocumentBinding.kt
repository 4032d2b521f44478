/*
 * Inflates or binds the document-browser screen. inflate creates the view from
 * fragment_import_document and passes it to bind. bind finds the back, cancel and import buttons,
 * spinner, empty and error texts, file list and current path. It groups the permission container,
 * rationale and settings views into PermissionPanel. Both methods throw if any view is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import calculator.vault.hide.app.lock.photos.free.R

/** View binding of layout fragment_import_document (the file browser), with its storage-permission panel. */
class FragmentImportDocumentBinding private constructor(
    private val rootView: RelativeLayout,
    val back: ImageButton,
    val cancel: Button,
    val ctaImport: Button,
    val loading: ProgressBar,
    val emptyMessage: TextView,
    val errorMessage: TextView,
    val filesList: RecyclerView,
    val currentPath: TextView,
    val permissionContainer: PermissionPanel,
) : ViewBinding {

    override fun getRoot(): RelativeLayout = rootView

    /** The permission panel: its text and the button that opens the permission screen. */
    class PermissionPanel(val root: LinearLayout, val secondary: TextView, val tertiary: Button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentImportDocumentBinding {
            // Inflating against parent without attaching still uses the parent to build layout
            // params for the new view.
            val view = inflater.inflate(R.layout.fragment_import_document, parent, false)
            // Attaching is done by hand after inflating. With a null parent the flag is ignored
            // and the view stays detached.
            if (attachToParent) parent?.addView(view)
            // Binding runs after the optional attach, so a missing view throws only after the view
            // may already be in parent.
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentImportDocumentBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The panel's root is inferred as LinearLayout from PermissionPanel's parameter.
            // secondary gets the rationale view and tertiary gets the settings button.
            return FragmentImportDocumentBinding(
                view as RelativeLayout, find(R.id.back), find(R.id.cancel), find(R.id.cta_import), find(R.id.loading),
                find(R.id.empty_message), find(R.id.error_message), find(R.id.files_list), find(R.id.current_path),
                PermissionPanel(find(R.id.permission_container), find(R.id.rationale), find(R.id.settings)),
            )
        }
    }
}
