// What the controller knows of a loaded InMobi interstitial: the ad (held weakly), its unit, network and config.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class InMobiInterstitialHandler extends BaseAdContainer {
    @NonNull
    private final AdInfo2 adInfo;
    @Nullable
    private final InterstitialAdData config;

    public InMobiInterstitialHandler(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable InterstitialAdData config) {
        this.adInfo = adInfo;
        this.config = config;
        setViewRef(new WeakReference<>(ad));
    }

    @NonNull
    @Override
    public String getAdDetails(@Nullable Object invoker) {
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
    public InterstitialAdData getConfig() { return config; }
}
