// Stand-in for UMP's ConsentInformation. The user's region is read from the default shared preferences
// key "ump_stub_consent_required" (default true: consent is REQUIRED until the form is answered);
// the answered status is kept in "ump_stub_consent_status".
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * requestConsentInfoUpdate contacts no server and never calls the failure listener: it reads the
 * status from the ump_stub keys. Privacy options read REQUIRED whenever consent is required or
 * obtained, where UMP takes this from its server response.
 */
public class ConsentInformation {
    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }

    public interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(FormError formError); }

    final Context context;
    private final SharedPreferences prefs;
    private int status = ConsentStatus.UNKNOWN;

    ConsentInformation(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!prefs.getBoolean("ump_stub_consent_required", true)) status = ConsentStatus.NOT_REQUIRED;
                else status = prefs.getInt("ump_stub_consent_status", ConsentStatus.REQUIRED);
            }
            success.onConsentInfoUpdateSuccess();
        });
    }

    public synchronized int getConsentStatus() { return status; }

    synchronized void setObtained() {
        status = ConsentStatus.OBTAINED;
        prefs.edit().putInt("ump_stub_consent_status", status).apply();
    }

    public boolean isConsentFormAvailable() { return getConsentStatus() == ConsentStatus.REQUIRED || getConsentStatus() == ConsentStatus.OBTAINED; }

    public boolean canRequestAds() { return getConsentStatus() == ConsentStatus.NOT_REQUIRED || getConsentStatus() == ConsentStatus.OBTAINED; }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        switch (getConsentStatus()) {
            case ConsentStatus.UNKNOWN: return PrivacyOptionsRequirementStatus.UNKNOWN;
            case ConsentStatus.NOT_REQUIRED: return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            default: return PrivacyOptionsRequirementStatus.REQUIRED;
        }
    }

    public void reset() {
        synchronized (this) { status = ConsentStatus.UNKNOWN; }
        prefs.edit().remove("ump_stub_consent_status").apply();
    }
}
