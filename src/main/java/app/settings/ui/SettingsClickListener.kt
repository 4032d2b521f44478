/*
 * Handles a click on the settings screen, with the action fixed by the option given at
 * construction. The action can close the screen, open the avatar screen, show an exit confirmation
 * dialog, or set the notification preview mode.
 */
package app.settings.ui

import android.content.Intent
import android.view.View

import com.garlano.chats.screens.common.ChangeAvatarFilePickerActivity
import com.garlano.chats.screens.main.changeavatar.ChangeAvatarActivity
import com.garlano.chats.screens.main.settings.SettingsActivity

import app.chats.ui.ExitChatsDialogFragment

class SettingsClickListener(
	private val activity: SettingsActivity,
	private val option: Int,
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (option) {
			0 -> {
				activity.finish()
			}
			1 -> {
				activity.startActivity(
					// Variant 22 opens the file picker based avatar screen
					when (ChangeAvatarActivity.launchConfig.variant) {
						22 -> Intent(activity, ChangeAvatarFilePickerActivity::class.java)
						else -> Intent(activity, ChangeAvatarActivity::class.java)
					}
				)
			}
			2 -> {
				// Any dialog already showing is dismissed first, so repeated taps leave only one
				// on screen.
				activity.exitChatsDialog?.dismissAllowingStateLoss()
				ExitChatsDialogFragment().also { activity.exitChatsDialog = it }
					.show(
						activity.supportFragmentManager,
						"exit_chats_confirmation_dialog"
					)
			}
			3 -> {
				// Options 3 and 4 select preview modes 1 and 2.
				activity.viewModelLazy.value.setNotificationPreviewMode(1)
			}
			4 -> {
				activity.viewModelLazy.value.setNotificationPreviewMode(2)
			}
			else -> {
				// Every other option, such as 7, selects mode 3.
				activity.viewModelLazy.value.setNotificationPreviewMode(3)
			}
		}
	}
}
