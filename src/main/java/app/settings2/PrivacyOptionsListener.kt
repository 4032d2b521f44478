package app.settings2

import androidx.fragment.app.Fragment
import app.consent2.ConsentDismissListener
import app.consent2.ConsentInfo
import app.consent2.ConsentManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

// The privacy options form opened from settings: its answer is handled like the consent form's.
class PrivacyOptionsListener(val fragment: Fragment, val consentInfo: ConsentInfo) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) =
        ConsentDismissListener(consentInfo as ConsentManager, true).onConsentFormDismissed(formError)
}
