/*
 * Adds one radio button per available icon to the dialog's radio group, checks the button that
 * matches the current icon, and attaches IconOptionRadioListener last.
 */
package app.iconpicker

import android.content.Context
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.ui.binding.ActivityCapturePhotoBinding
import launcher.AppLauncherIcon
import app.movefolder.MoveFolderViewModelFactory

class ShowIconOptionsCoroutine(
    val presenter : MoveFolderViewModelFactory,
    val current : AppLauncherIcon,
    val available : List<AppLauncherIcon>) {

    fun run() {
        (presenter.view() as ChangeAppIconDialog).apply {
            val bind = binding!!
            val context = requireContext()
            (bind.tertiary as RadioGroup).addIconButtons(context, available, this, bind)
        }
    }

    private fun RadioGroup.addIconButtons(
        context: Context,
        icons: List<AppLauncherIcon>,
        dialog: ChangeAppIconDialog,
        bind: ActivityCapturePhotoBinding) {
        icons.forEach { icon ->
            val button = RadioButton(context)
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, icon.iconRes), null)
            // addView must come before check and the layout-params cast, because RadioGroup gives
            // an id-less RadioButton a generated id when it is added, and addView supplies default
            // layout params.
            this.addView(button)
            dialog.iconButtons[button] = icon
            if (icon == current) {
                this.check(button.id)
            }
            val params = button.layoutParams as ViewGroup.MarginLayoutParams
            // The margins are 20 pixels above and below each button, not density-scaled.
            params.setMargins(0, 20, 0, 20)
        }
        // The listener is set after the loop, so the initial check above does not fire it and
        // re-apply the current icon.
        this.setOnCheckedChangeListener(IconOptionRadioListener(bind, dialog))
    }
}
