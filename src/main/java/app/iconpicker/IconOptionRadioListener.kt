/*
 * Applies the icon picked in the dialog's radio group, then closes the dialog.
 */
package app.iconpicker

import android.widget.RadioButton
import android.widget.RadioGroup
import app.ui.binding.ActivityCapturePhotoBinding
import kotlinx.coroutines.launch

internal class IconOptionRadioListener(
    val binding: ActivityCapturePhotoBinding,
    val dialog: ChangeAppIconDialog
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        val activeButton: RadioButton = (binding.tertiary as RadioGroup).findViewById(i)
        // A button that is not in iconButtons gives null, so no icon change is launched, but the
        // dialog is still dismissed.
        val selected = dialog.iconButtons[activeButton]
        if (selected != null) {
            val presenter = dialog.presenter
            presenter.coroutineScope.launch(presenter.schedulerProvider.io) {
                ApplyAppIconCoroutine(presenter, selected).run()
            }
        }

        dialog.dismiss()
    }
}
