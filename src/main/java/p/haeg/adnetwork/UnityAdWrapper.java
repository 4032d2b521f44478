// What the controller knows of a loaded Unity interstitial: the ad (held weakly), its unit, network and the creative read by UnityInterstitialWrapper.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;

import java.lang.ref.WeakReference;

public class UnityAdWrapper extends BaseAdContainer {
    @NonNull
    private final AdInfo2 adInfo;
    @Nullable
    private final UnityInterstitialWrapper data;

    public UnityAdWrapper(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable UnityInterstitialWrapper data) {
        this.adInfo = adInfo;
        this.data = data;
        setViewRef(new WeakReference<>(ad));
    }

    @NonNull
    @Override
    public String getAdDetails(@Nullable Object invoker) {
        return adInfo.getAdIdentifier() != null ? adInfo.getAdIdentifier() : "";
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() { return data; }

    /** The creative's kind as the data read says it (MRAID until a video is found). */
    @Override
    public AdType getAdType() { return data != null ? data.getAssetType() : super.getAdType(); }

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
        if (data != null) data.extract(new WeakReference<>(ad));
    }

    /** The config may have changed: the data reader takes the current one. */
    @Override
    public void onResume() {
        if (data != null) data.reinitialize();
    }

    @NonNull
    @Override
    public SizeConfig getSizeConfig() {
        return adInfo.getSizeConfig() != null ? adInfo.getSizeConfig() : new SizeConfig(adInfo.getAdFormat());
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() { return adInfo.getMediatorSdk(); }
}
