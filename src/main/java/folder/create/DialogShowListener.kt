/*
 * When the dialog appears, it focuses the name field and keeps the soft keyboard visible so the
 * user can type at once.
 */
package folder.create

import android.content.DialogInterface
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog

class DialogShowListener(private val fragment: CreateFolderFragment, private val dialog: AlertDialog) : DialogInterface.OnShowListener {

  override fun onShow(di: DialogInterface?) {
    fragment.binding.thirdOption.requestFocus()
    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
  }

}
