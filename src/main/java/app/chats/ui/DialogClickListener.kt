package app.chats.ui

import android.view.View

import bn.o0_2
import bn.v1_2

import com.garlano.chats.screens.main.settings.SettingsActivity

import em.g_2

import app.ads.device.o_2

import app.startup.StartupSessionTask

/**
 * classId 0 only dismisses. Any other value dismisses and then starts logout through the hosting
 * SettingsActivity.
 */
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
                // listener is set in onAttach. When it is null, only the dismiss happens. A host
                // of another type fails this cast.
                if (userSelectionListener != null) {
                    val settingsActivity = userSelectionListener as SettingsActivity
                    val firebaseLogoutUseCase = settingsActivity.firebaseLogoutUseCase
                    g_2.R(
                        o_2.e(o0_2.b.plus(v1_2.c)),
                        null,
                        StartupSessionTask(firebaseLogoutUseCase, settingsActivity, null),
                        3
                    )
                }
            }
        }
    }
}
