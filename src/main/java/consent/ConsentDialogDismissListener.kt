package consent

import android.content.DialogInterface

// Closes the privacy terms dialog.
class ConsentDialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
