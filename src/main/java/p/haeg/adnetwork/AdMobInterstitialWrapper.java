// What the controller knows of a loaded AdMob interstitial: the ad (held weakly), its unit, network and shown activity.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;

public class AdMobInterstitialWrapper extends BaseAdContainer {
    @NonNull
    private final AdInfo2 adInfo;
    @Nullable
    private final InterstitialConfig2 config;

    public AdMobInterstitialWrapper(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable InterstitialConfig2 config) {
        this.adInfo = adInfo;
        this.config = config;
        setViewRef(new WeakReference<>(ad));
    }

    @NonNull
    @Override
    public String getAdDetails(@Nullable Object invoker) {
        Object ad = getViewObject();
        if (ad instanceof InterstitialAd && ((InterstitialAd) ad).getResponseInfo() != null) {
            return String.valueOf(((InterstitialAd) ad).getResponseInfo().getResponseId());
        }
        return adInfo.getAdIdentifier() != null ? adInfo.getAdIdentifier() : "";
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() { return null; }

    @Override
    public void start() {
    }

    @Nullable
    @Override
    public String getAdditionalInfo() { return adInfo.getAdLabel(); }

    @NonNull
    @Override
    public AdSdk getAdSdk() { return adInfo.getAdSdk(); }

    @NonNull
    @Override
    public String getAdUnitId() { return adInfo.getAdUnitId(); }

    @Nullable
    @Override
    public String getNetworkPlacement() { return null; }

    @Nullable
    @Override
    public String getAdUnitName() { return adInfo.getAdUnitName(); }

    @Nullable
    @Override
    public String getErrorMessage() { return null; }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
    }

    @NonNull
    @Override
    public SizeConfig getSizeConfig() {
        return adInfo.getSizeConfig() != null ? adInfo.getSizeConfig() : new SizeConfig(AdFormat.INTERSTITIAL);
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() { return adInfo.getMediatorSdk(); }

    @Nullable
    public InterstitialConfig2 getConfig() { return config; }
}
