/*
 * Binds one label/value row from its root view. The label view is held in errorMessage and the
 * value view in fileExtra. The root is kept as any View, with no cast.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import calculator.vault.hide.app.lock.photos.free.R

/** One label/value row of a file-information panel. */
class FileDetailInformationBinding private constructor(
    private val rootView: View,
    val errorMessage: TextView,
    val fileExtra: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Either child missing throws a NullPointerException naming label or value. The row's root
         * itself is never checked.
         */
        @JvmStatic
        fun bind(view: View): FileDetailInformationBinding = FileDetailInformationBinding(
            view,
            view.findViewById(R.id.label) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label)),
            view.findViewById(R.id.value) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.value)),
        )
    }
}
