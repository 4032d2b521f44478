// What the controller knows of a loaded AdMob interstitial: the ad (held weakly), its unit, network and shown activity.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdMobInterstitialWrapper extends AdInfoContainer {
    /**
     * May be null; this class only hands it out through getConfig.
     */
    @Nullable
    private final InterstitialConfig2 config;

    public AdMobInterstitialWrapper(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable InterstitialConfig2 config) {
        // INTERSTITIAL becomes the size's format whenever adInfo knows no size.
        super(ad, adInfo, AdFormat.INTERSTITIAL);
        this.config = config;
    }

    @NonNull
    @Override
    public String getAdDetails(@Nullable Object invoker) {
        // The live InterstitialAd's response id wins. If the ad was collected, is not an
        // InterstitialAd, or has no response info, the identifier stored in adInfo is returned, or
        // an empty string.
        Object ad = getViewObject();
        if (ad instanceof InterstitialAd && ((InterstitialAd) ad).getResponseInfo() != null) {
            return String.valueOf(((InterstitialAd) ad).getResponseInfo().getResponseId());
        }
        return super.getAdDetails(invoker);
    }

    @Nullable
    public InterstitialConfig2 getConfig() { return config; }
}
