/*
 * Handles the two buttons of the exit dialog. classId 0 only dismisses the dialog. Any other value
 * also checks for a listener; if there is one, it treats the listener as the settings activity and
 * runs a StartupSessionTask with that activity's logout use case. The task runs in an IO coroutine
 * marked NonCancellable, so cancelling its scope does not stop it.
 */
package app.chats.ui

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable

import com.garlano.chats.screens.main.settings.SettingsActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.startup.StartupSessionTask

class DialogClickListener(val dialog: ExitChatsDialogFragment, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val exitChatsDialogFragment = dialog
        when (classId) {
            0 -> {
                exitChatsDialogFragment.dismiss()
            }
            else -> {
                exitChatsDialogFragment.dismiss()
                val userSelectionListener = exitChatsDialogFragment.listener
                if (userSelectionListener != null) {
                    // The cast throws if the host is any UserSelectionListener other than the
                    // settings activity.
                    val settingsActivity = userSelectionListener as SettingsActivity
                    val firebaseLogoutUseCase = settingsActivity.firebaseLogoutUseCase
                    CoroutineScope(Dispatchers.IO.plus(NonCancellable)).launch {
                        StartupSessionTask(firebaseLogoutUseCase, settingsActivity).run()
                    }
                }
            }
        }
    }
}
