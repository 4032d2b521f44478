/*
 * Holds the views of a dialog with seven single-character password fields, a description and two
 * buttons. It has no bind or inflate method, so whoever builds it must find each view and pass it
 * in, in constructor order.
 */
package databinding

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout fragment_enter_private_room_dialog: the 7 password characters and the buttons. */
class ContactImportBinding(
    private val rootView: LinearLayout,
    val buttonCancel: Button,
    val buttonContinue: Button,
    val joinPrivateRoomTextDescriptionTv: TextView,
    val roomPasswordTextInputLayout1: EditText,
    val roomPasswordTextInputLayout2: EditText,
    val roomPasswordTextInputLayout3: EditText,
    val roomPasswordTextInputLayout4: EditText,
    val roomPasswordTextInputLayout5: EditText,
    val roomPasswordTextInputLayout6: EditText,
    val roomPasswordTextInputLayout7: EditText,
) : ViewBinding {
    /**
     * Narrowing the return type to LinearLayout lets callers use the root's layout methods without
     * a cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
