// What the controller knows of a loaded Meta (Facebook) ad: the ad (held weakly), its unit, network and placement.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.facebook.ads.Ad;

import java.lang.ref.WeakReference;

public class FacebookAdWrapper extends BaseAdContainer {
    @NonNull
    private final AdInfo2 adInfo;

    public FacebookAdWrapper(@Nullable Object ad, @NonNull AdInfo2 adInfo) {
        this.adInfo = adInfo;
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

    /** Meta's placement of the ad, read from the ad itself while it is held. */
    @Nullable
    @Override
    public String getNetworkPlacement() {
        Object ad = getViewObject();
        return ad instanceof Ad ? ((Ad) ad).getPlacementId() : null;
    }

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
        return adInfo.getSizeConfig() != null ? adInfo.getSizeConfig() : new SizeConfig(adInfo.getAdFormat());
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() { return adInfo.getMediatorSdk(); }
}
