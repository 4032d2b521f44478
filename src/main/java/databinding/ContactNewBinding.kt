/*
 * Holds the views of a contact form: name and relationship fields, a counter under each, a list,
 * and back and save buttons inside a scroll view. The views must already be found and passed in,
 * since there is no bind method.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of layout fragment_contact_new (create or edit a vault contact). */
class ContactNewBinding(
    private val rootView: RelativeLayout,
    val backButton: ImageButton,
    val contactsRecyclerView: RecyclerView,
    val contactName: EditText,
    val contactRelationship: EditText,
    val nameCounter: TextView,
    val relationshipCounter: TextView,
    val saveButton: Button,
    val scrollView: NestedScrollView,
    val title: TextView,
) : ViewBinding {
    /**
     * The root is returned as a plain View, so a caller that needs the RelativeLayout must cast
     * it.
     */
    override fun getRoot(): View = rootView
}
