// Copies what AdMob reports about a loaded ad (response id, mediating adapter) into the ad's info.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.ResponseInfo;

public final class AdInfoTracker {
    private AdInfoTracker() {
    }

    public static void trackResponse(@Nullable ResponseInfo responseInfo, @NonNull AdInfo2 adInfo) {
        if (responseInfo == null) return;
        adInfo.setAdIdentifier(responseInfo.getResponseId());
        adInfo.setMediatorVersion(responseInfo.getMediationAdapterClassName());
    }

    public static void trackAd(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable String mediationNetwork) {
        if (ad == null) return;
        adInfo.setAdLabel(mediationNetwork);
    }
}
