package privacy

import android.app.Application
import android.content.Context
import app.ads.consent.ConsentPreferences

/** The answer given on the non-GDPR consent screen: null while it has not been answered. */
fun hasConsent(context: Context): Boolean? {
    val consent = ConsentPreferences(context.applicationContext as Application)
    val key = consent.PERSONALIZED_ADS_KEY
    return if (consent.preferences.contains(key)) consent.preferences.getBoolean(key, false) else null
}
