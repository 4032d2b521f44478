/*
 * Handles the buttons of a consent screen, chosen by the id given at construction. Id 0 opens a
 * dialog whose web view shows the privacy policy. Id 1 stores consent as granted and any other id
 * stores it as refused; both then finish the activity.
 */
package consent

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.adsmanager.notgdpr.NotGdprConsentActivity
import databinding.ConsentDialogBinding
import logcat.asLog
import logcat.logcat

class ConsentClickListener(
    private val activity: NotGdprConsentActivity,
    private val id: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                try {
                    val dialogBinding = ConsentDialogBinding.inflate(activity.layoutInflater)
                    // Passing 0 makes the client hide this dialog's progress bar once the page
                    // finishes loading.
                    dialogBinding.webView.webViewClient = ConsentWebViewClient(dialogBinding, 0)
                    dialogBinding.webView.settings.javaScriptEnabled = true
                    dialogBinding.webView.loadUrl("https://www.vault-publisher.example/mobile/privacy-policy/")
                    val dialog = AlertDialog.Builder(activity)
                        .setView(dialogBinding.root)
                        .setNegativeButton(android.R.string.ok, ConsentDialogDismissListener())
                        .show()
                    // The button can only be fetched after show(), so it is styled afterwards.
                    val button: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    button.setBackgroundResource(R.drawable.legacy_ripple_consent_close)
                    button.setTextColor(ContextCompat.getColor(dialog.context, R.color.legacy_consent_light))
                } catch (e: Exception) {
                    // A failure while inflating or showing the dialog is only logged, and the
                    // screen stays open.
                    PrivacyTermsDialog.logcat { "Error while loading privacy terms. " + e.asLog() }
                }
            }
            1 -> {
                activity.saveConsent(true)
                activity.finish()
            }
            else -> {
                activity.saveConsent(false)
                activity.finish()
            }
        }
    }
}
