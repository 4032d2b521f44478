/*
 * Holds the views of the contact import layout, with the permission area as a nested binding. The
 * root stays private and is reached only through getRoot.
 */
package ui

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import layouts.PermissionContainerBinding

/** View binding of layout fragment_contact_import. */
class ContactImportBinding(
    private val rootView: RelativeLayout,
    val back: ImageButton,
    val contactsList: RecyclerView,
    val ctaImport: Button,
    val emptyMessage: TextView,
    val errorMessage: TextView,
    val itemsContainer: LinearLayout,
    val loading: ProgressBar,
    val permissionContainer: PermissionContainerBinding,
    val title: TextView,
    val topContainer: RelativeLayout,
) : ViewBinding {
    /**
     * Returns the RelativeLayout given at construction; this is the view a fragment shows.
     */
    override fun getRoot(): View = rootView
}
