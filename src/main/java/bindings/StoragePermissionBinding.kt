package bindings

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout fragment_storage_permissions: read and write rows with status icon and request button. */
class StoragePermissionBinding(
    private val rootView: RelativeLayout,
    val back: ImageButton,
    val readRationale: TextView,
    val readGranted: ImageView,
    val requestReadPermission: Button,
    val requestWritePermission: Button,
    val writeRationale: TextView,
    val writeGranted: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
