/*
 * Consent callback for VaultSettingsFragment. When micGranted and cameraGranted are both true, it
 * shows the ConsentInfo consent form once the fragment is resumed; otherwise it opens the privacy
 * webpage activity. onSkipped does nothing, and calendarGranted is never checked.
 */
package app.settings2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.garlano.calculatorvault.screens.main.privacy.webpage.PrivacyWebpageActivity
import com.garlano.calculatorvault.screens.main.settings.VaultSettingsFragment
import consent.ConsentCallback
import kotlinx.coroutines.launch
import app.consent2.ConsentInfo

class VaultSettingsCallback(
    private val fragment: VaultSettingsFragment,
    private val settingsAction: ConsentInfo,
) : ConsentCallback {

    override fun onSkipped() {
        // No-op
    }

    override fun onConsentChanged(micGranted: Boolean, cameraGranted: Boolean, calendarGranted: Boolean) {
        if (micGranted && cameraGranted) {
            val activity = fragment.requireActivity()
            // The coroutine lives in the activity's lifecycleScope, so it is cancelled if the
            // activity is destroyed while still waiting. withResumed runs its block on the
            // fragment's own lifecycle.
            activity.lifecycleScope.launch {
                // Waits until the fragment is resumed before showing
                fragment.withResumed {
                    // The second argument is passed as true.
                    settingsAction.showConsentForm(fragment.requireActivity(), true)
                }
            }
        } else {
            fragment.startActivity(PrivacyWebpageActivity.createIntent(fragment.requireContext()))
        }
    }
}
