// Stand-in for UMP's ConsentForm: show() answers at once, writing the IAB TCF v2 keys into the default
// shared preferences as the real form does, then reports the dismissal. The answer is "accept all" unless
// the default shared preferences hold "ump_stub_consent_answer" = "refuse": then every purpose consent is
// refused and only the legitimate interests that vendors keep by default stand.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class ConsentForm {
    public interface OnConsentFormDismissedListener { void onConsentFormDismissed(FormError formError); }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) { this.information = information; }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean accept = !"refuse".equals(prefs.getString("ump_stub_consent_answer", "accept"));
        prefs.edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_TCString", accept ? "CQ-stand-in-accept-all" : "CQ-stand-in-refuse-all")
                .putString("IABTCF_PurposeConsents", accept ? "11111111111" : "00000000000")
                .putString("IABTCF_PurposeLegitimateInterests", accept ? "11111111111" : "01111111111")
                .putString("IABTCF_AddtlConsent", accept ? "2~1301.2878~dv." : "2~~dv.1301.2878")
                .apply();
        information.setObtained();
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
