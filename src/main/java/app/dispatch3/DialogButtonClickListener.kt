package app.dispatch3

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** A message dialog's OK button: gives the parent the "GenericMessage_Ok" result, "resultCode" 1 and the reason as "data". */
class DialogButtonClickListener(private val kind: Int, private val dialog: Fragment, private val reason: Enum<*>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialog.parentFragmentManager.setFragmentResult("GenericMessage_Ok", bundleOf("resultCode" to 1, "data" to reason.name))
    }
}
