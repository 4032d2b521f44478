/*
 * A callback for sign-in screen updates, where step chooses which kind of value it expects: a
 * sign-in result, a loading flag or a notification mode string. Each branch casts p1 to its
 * expected type, so a value of another type throws. Results other than SignedIn and SignInFailed
 * in the SIGN_IN step are ignored.
 */
package app.signin

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.screens.main.ChatsMainActivity
import com.garlano.chats.screens.signIn.SignInActivity
import app.chats.flow.SignedIn
import app.chats.flow.SignInFailed
import calculator.vault.hide.app.lock.photos.free.databinding.NotificationModeBinding as VariantLayoutBinding
import app.ui.dialogs.LoadingDialogs

class SignInStateObserver(
    private val activity: SignInActivity,
    private val step: Int,
) : (Any?) -> Unit {
    companion object {
        const val SIGN_IN = 0
        const val STEP_2 = 1
    }

    override fun invoke(p1: Any?) {
        when (step) {
            SIGN_IN -> {
                when (p1) {
                    is SignedIn -> {
                        activity.startActivity(ChatsMainActivity.newIntent(activity))
                        activity.finish()
                    }

                    is SignInFailed -> {
                        // Unlike the postValue used in AvatarUploadCoroutine, setting value
                        // updates loading directly on the calling thread.
                        activity.viewModel.loading.value = false
                    }
                }
            }

            STEP_2 -> {
                // true shows the signing-in dialog and false dismisses it; a null here throws in
                // the cast.
                val show = p1 as Boolean
                if (show) {
                    LoadingDialogs.show(
                        activity,
                        activity,
                        activity.getString(R.string.TRANS_SIGNING_IN_LOADING_MSG)
                    )
                } else {
                    LoadingDialogs.dismiss(activity)
                }
            }

            else -> {
                // Any step other than 0 and 1 lands here. A null or empty selection changes
                // nothing, and toInt throws on text that is not an integer.
                val selection = p1 as String?
                if (!selection.isNullOrEmpty()) {
                    val selectionInt = selection.toInt()
                    val preview = activity.binding.layoutNotificationPreview as VariantLayoutBinding
                    // Both layout variants use a ConstraintLayout as container
                    val container: View = when (preview.variant) {
                        2 -> preview.containerView as ConstraintLayout
                        else -> preview.containerView as ConstraintLayout
                    }
                    // INVISIBLE hides the preview for mode 1 but keeps its space, so the layout
                    // does not shift between modes.
                    container.visibility = if (selectionInt == 1) View.INVISIBLE else View.VISIBLE
                    (preview.thirdView as TextView).text = if (selectionInt == 1) "" else {
                        if (selectionInt == 2) activity.getString(R.string.TRANS_PUSH_NOTIFICATION_HIDDEN_TEXT) else activity.getString(
                            R.string.TRANS_NOTIFICATION_CONTENT_FULL_TEXT_EXAMPLE
                        )
                    }

                    val choice = activity.binding.layoutNotificationsChoice as VariantLayoutBinding
                    // Only 1 to 3 check a radio button, matching the modes SignInClickListener
                    // selects; any other number leaves the choice group untouched.
                    when (selectionInt) {
                        1 -> {
                            (choice.firstView as RadioButton).isChecked = true
                        }

                        2 -> {
                            (choice.secondView as RadioButton).isChecked = true
                        }

                        3 -> {
                            (choice.thirdView as RadioButton).isChecked = true
                        }
                    }
                }
            }
        }
    }

}
