/*
 * Routes a view click to one sign-in screen action, chosen by the integer given at construction.
 */
package app.signin

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.garlano.chats.screens.signIn.SignInActivity

class SignInClickListener(private val activity: SignInActivity, private val action: Int) :
    View.OnClickListener {
    companion object {
        const val KEYBOARD_HIDE: Int = 0
        const val FINISH_ACTIVITY: Int = 1
        const val SIGN_IN: Int = 2

        const val NOTIF_DISABLED: Int = 3
        const val NOTIF_HIDDEN: Int = 4
        const val NOTIF_FULL: Int = 5
    }

    override fun onClick(v: View?) {
        when (action) {
            // Focus is cleared first, then the keyboard is hidden using the root view's window
            // token with flags 0.
            KEYBOARD_HIDE -> {
                activity.binding.constraintRoot.clearFocus()
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    activity.binding.constraintRoot.windowToken,
                    0
                )
            }

            FINISH_ACTIVITY -> {
                activity.finish()
            }

            SIGN_IN -> {
                activity.onSignIn()
            }

            // Notification actions 3, 4 and 5 select modes 1, 2 and 3, in that order.
            NOTIF_DISABLED -> {
                activity.viewModel.selectNotificationMode(1)
            }

            NOTIF_HIDDEN -> {
                activity.viewModel.selectNotificationMode(2)
            }

            NOTIF_FULL -> {
                activity.viewModel.selectNotificationMode(3)
            }

            else -> {
                activity.onSignIn()
            }
        }
    }

}
