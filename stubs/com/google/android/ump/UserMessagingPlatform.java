// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served): no network, no UI.
// The consent form "accepts" everything at once (see ConsentForm).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation information;

    public interface OnConsentFormLoadSuccessListener { void onConsentFormLoadSuccess(ConsentForm consentForm); }

    public interface OnConsentFormLoadFailureListener { void onConsentFormLoadFailure(FormError formError); }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        if (information == null || information.context != app) information = new ConsentInformation(app);
        return information;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success, OnConsentFormLoadFailureListener failure) {
        ConsentInformation info = getConsentInformation(context);
        // No form is fetched: success or failure depends only on the local isConsentFormAvailable
        // result, posted to the main looper, while UMP downloads the form over the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.isConsentFormAvailable()) success.onConsentFormLoadSuccess(new ConsentForm(info));
            else failure.onConsentFormLoadFailure(new FormError(2, "No available form can be built."));
        });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new ConsentForm(getConsentInformation(activity)).show(activity, listener);
    }
}
