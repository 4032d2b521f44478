/*
 * Dispatches settings-screen clicks by the action index that SetupSettingsViewTask assigns. Index
 * 0 navigates up, 1 and 3 show the PIN and app-icon dialogs, 2 opens the security question screen,
 * 4 opens the store page and 5 shares it. Index 6 handles privacy, and any higher index composes a
 * support email. Most branches need the fragment attached, because requireActivity and
 * requireContext throw otherwise.
 */
package app.settings2

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.di.executors.ChatMediaUtils
import app.iconpicker.ChangeAppIconDialog
import app.util.AppUtils
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.MyApplication
import com.garlano.calculatorvault.screens.main.privacy.webpage.PrivacyWebpageActivity
import com.garlano.calculatorvault.screens.main.settings.VaultSettingsFragment
import kotlinx.coroutines.launch
import pin.ChangePinDialog

class SettingsClickListener(private val fragment: VaultSettingsFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Runs in the fragment's lifecycle scope, so the pending navigation is cancelled
                // if the fragment is destroyed before it resumes.
                fragment.lifecycleScope.launch {
                    NavigateUpWhenResumed(fragment).run()
                }
            }
            1 -> {
                val dialog = ChangePinDialog()
                dialog.show(fragment.childFragmentManager, "mypreference.dialog.TAG")
            }
            2 -> {
                val nav = ActionOnlyNavDirections(R.id.action_vaultSettingsFragment_to_changeSecurityQuestionFragment)
                fragment.findNavController().navigate(nav)
            }
            3 -> {
                val dialog = ChangeAppIconDialog()
                dialog.show(fragment.childFragmentManager, "mypreference.dialog.TAG")
            }
            4 -> {
                // Fails fast when the store properties were never set
                fragment.appStoreProperties
                val packageUrl =
                    "https://play.google.com/store/apps/details?id=calculator.vault.hide.app.lock.photos.free"
                AppUtils.openUrl(fragment.requireActivity(), packageUrl)
            }
            5 -> {
                val app_name = fragment.getString(R.string.gradle_app_name)
                // Fails fast when the store properties were never set
                fragment.appStoreProperties
                // The share text is built from the app name and the store address through a
                // formatted string resource.
                val shareMessage = fragment.getString(
                    R.string.TRANS_SHARE_MESSAGE,
                    app_name,
                    "https://play.google.com/store/apps/details?id=calculator.vault.hide.app.lock.photos.free"
                )
                val activity = fragment.requireActivity()
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", shareMessage)
                // Without a matching activity, startActivity would throw
                // ActivityNotFoundException, so the share is skipped instead.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
            6 -> {
                val consentInfo = MyApplication.instance.consentInfo
                // When consentInfo reports that privacy options are required, its form is shown
                // and PrivacyOptionsListener receives the outcome; otherwise the in-app privacy
                // webpage opens.
                if (consentInfo.isPrivacyOptionsRequired()) {
                    consentInfo.showPrivacyOptionsForm(PrivacyOptionsListener(fragment, consentInfo))
                } else {
                    val context = fragment.requireContext()
                    fragment.startActivity(PrivacyWebpageActivity.newIntent(context))
                }
            }
            else -> {
                val app_name = fragment.getString(R.string.gradle_app_name)
                // The body is prefilled with the app name, app version, device manufacturer and
                // model, and Android release, one per line. It ends with a blank line so the
                // user's own text starts below these facts.
                val email_mask = StringBuilder("Application: ").append(app_name)
                    .append("\nVersion: ").append(ChatMediaUtils.getAppVersion(fragment.requireContext()))
                    .append("\nDevice: ")
                    .append(android.os.Build.MANUFACTURER).append(" ")
                    .append(android.os.Build.MODEL).append("\nAndroid version: ")
                    .append(Build.VERSION.RELEASE).append("\n\n").toString()
                AppUtils.sendEmail(
                    fragment.requireActivity(),
                    "support@vault.example",
                    app_name,
                    email_mask
                )
            }
        }
    }
}
