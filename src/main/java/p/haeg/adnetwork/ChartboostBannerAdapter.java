/*
 * Describes a loaded Chartboost banner to the rest of the pipeline. Most getters read from the
 * AdInfo2 passed in, while the banner-specific data comes from a ChartboostBannerData built from
 * the banner params. The ad object is held weakly: onAdLoaded lets the data object extract from
 * it, and destroy clears the reference and releases the info. start, onActivity and onAdDestroyed
 * do nothing.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class ChartboostBannerAdapter extends BaseAdContainer {

    /**
     * Weak so this adapter does not keep the banner alive; extraction may find it already cleared.
     */
    public final WeakReference<Object> adRef;
    public final AdInfo2 adInfo;
    public final ChartboostBannerData adData;

    public ChartboostBannerAdapter(Object adRef, AdInfo2 adInfo, BannerParams bannerParams) {
        this.adRef = new WeakReference<>(adRef);
        this.adInfo = adInfo;
        this.adData = new ChartboostBannerData(bannerParams);
    }

    @Override
    public void onActivity(Activity activity) {

    }

    @Nullable
    @Override
    public AdDataProvider2<?> getDataProvider() {
        return adData;
    }

    @Nullable
    @Override
    public String getErrorMessage() {
        // Returns the same raw data string that the data provider holds.
        return adData == null ? null : adData.getData();
    }

    @NonNull
    @Override
    public String getAdDetails(@Nullable Object container) {
        if (this.adData == null) {
            return "";
        } else {
            // The data string is the creative id taken from the banner data, while getNetworkPlacement
            // always returns null.
            return adData.getCreativeId();
        }
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.CHARTBOOST;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Nullable
    @Override
    public String getNetworkPlacement() {
        return null;
    }

    @Nullable
    @Override
    public String getAdUnitName() {
        return adInfo.getPlacementId();
    }

    @Nullable
    @Override
    public String getAdditionalInfo() { return adInfo.getAdLabel(); }

    @Nullable
    @Override
    public ViewGroup getAdView() {
        // Only a ViewGroup container is returned; a container of any other type gives null.
        return adInfo.getContainerView() instanceof ViewGroup ? (ViewGroup) adInfo.getContainerView() : null;
    }

    @Override
    public void start() {

    }

    @Override
    public void onAdDestroyed() {

    }

    @NonNull
    @Override
    public SizeConfig getSizeConfig() {
        // Falls back to a default banner SizeConfig when the info carries none.
        return adInfo.getSizeConfig() != null ? adInfo.getSizeConfig() : new SizeConfig(AdFormat.BANNER);
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() {
        // The mediating SDK recorded in adInfo, as opposed to getAdSdk, which reports Chartboost.
        return adInfo.getAdSdk();
    }

    @Override
    public void onAdLoaded(@Nullable Object container) {
        // Extracts the banner data from the weakly held ad; the container argument is ignored.
        adData.extract(adRef);
    }

    @Override
    public void destroy() {
        // Clearing the reference stops later extraction from reaching the ad.
        adRef.clear();
        adInfo.release();
    }
}
