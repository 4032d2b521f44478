/*
 * Binds the audio import screen from its root. bind finds the back and import buttons, spinner,
 * empty text and list. It groups the permission container with its rationale text and settings
 * button into a nested PermissionPanel. The constructor is private, so bind is the only entry
 * point.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import calculator.vault.hide.app.lock.photos.free.R

/** View binding of layout fragment_import_audio, with its storage-permission panel. */
class FragmentImportAudioBinding private constructor(
    private val rootView: RelativeLayout,
    val back: ImageButton,
    val ctaImport: Button,
    val loading: ProgressBar,
    val emptyMessage: TextView,
    val items: RecyclerView,
    val permissionContainer: PermissionPanel,
) : ViewBinding {

    override fun getRoot(): RelativeLayout = rootView

    /** The permission panel: its text and the button that opens the permission screen. */
    class PermissionPanel(val root: LinearLayout, val message: TextView, val action: Button)

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentImportAudioBinding {
            // Each missing id throws a NullPointerException naming the resource. The element type
            // comes from the parameter being filled.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The panel is fetched as a LinearLayout first. It throws ClassCastException if the
            // view with that id is another type.
            val panel = find<LinearLayout>(R.id.permission_container)
            // rationale and settings are searched from the whole root, not from within the panel,
            // so the first match anywhere in the tree is taken.
            return FragmentImportAudioBinding(
                view as RelativeLayout, find(R.id.back), find(R.id.cta_import), find(R.id.loading),
                find(R.id.empty_message), find(R.id.items),
                PermissionPanel(panel, find(R.id.rationale), find(R.id.settings)),
            )
        }
    }
}
