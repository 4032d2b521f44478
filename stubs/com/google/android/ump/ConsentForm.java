// Stand-in for UMP's ConsentForm: show() answers "accept all" at once, writing the IAB TCF v2 keys
// into the default shared preferences as the real form does, then reports the dismissal.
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
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_TCString", "CQ-stand-in-accept-all")
                .putString("IABTCF_PurposeConsents", "11111111111")
                .putString("IABTCF_PurposeLegitimateInterests", "11111111111")
                .putString("IABTCF_AddtlConsent", "2~1301.2878~dv.")
                .apply();
        information.setObtained();
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
