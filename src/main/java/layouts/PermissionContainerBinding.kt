/*
 * Binds the included permission panel by looking up its rationale and settings views under the
 * given root. When either view is absent, bind throws a NullPointerException naming that id's
 * resource name, so a layout without both fails at bind time.
 */
package layouts

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import calculator.vault.hide.app.lock.photos.free.R

/** The permission panel included in the import screens: rationale text and the settings button. */
class PermissionContainerBinding private constructor(
    private val rootView: View,
    val secondary: TextView,
    val tertiary: Button,
) : ViewBinding {

    /**
     * Returns the view that was passed to bind, not one of its children.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java callers write PermissionContainerBinding.bind(view).
         */
        @JvmStatic
        fun bind(view: View): PermissionContainerBinding = PermissionContainerBinding(
            view,
            view.findViewById(R.id.rationale) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rationale)),
            view.findViewById(R.id.settings) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.settings)),
        )
    }
}
