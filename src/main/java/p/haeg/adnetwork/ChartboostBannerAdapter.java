package p.haeg.adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * Adapter for a Chartboost banner. The ad object is held only weakly, so this adapter does not
 * keep it alive.
 */
public class ChartboostBannerAdapter extends AbstractAdAdapter {

    public final WeakReference<Object> adRef;
    public final AdInfo2 adInfo;
    public final ChartboostBannerData adData;

    public ChartboostBannerAdapter(Object adRef, AdInfo2 adInfo, BannerParams bannerParams) {
        this.adRef = new WeakReference<>(adRef);
        this.adInfo = adInfo;
        this.adData = new ChartboostBannerData(bannerParams);
    }

    @Override
    public void onActivityAttached(Activity activity) {

    }

    @Nullable
    @Override
    public AdDataProvider2<?> getAdPayload() {
        return adData;
    }

    @Nullable
    @Override
    public String getRawData() {
        return adData == null ? null : adData.getData();
    }

    @NonNull
    @Override
    public String getDataString(@Nullable Object container) {
        if (this.adData == null) {
            return "";
        } else {
            // The data string is the creative id taken from the banner data, while getCreativeId
            // itself always returns null.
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
    public String getCreativeId() {
        return null;
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return adInfo.getPlacementId();
    }

    @Nullable
    @Override
    public ViewGroup getContainerView() {
        // A container that is not a ViewGroup is reported as null.
        return adInfo.getContainerView() instanceof ViewGroup ? (ViewGroup) adInfo.getContainerView() : null;
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onDismissed() {

    }

    @NonNull
    @Override
    public SizeConfig getAdSize() {
        return adInfo.getSizeConfig(AdFormat.BANNER);
    }

    @NonNull
    @Override
    public AdSdk getSdkName() {
        return adInfo.getAdSdk();
    }

    @Override
    public void onAdLoaded(@Nullable Object container) {
        // The banner data is read through the weak reference. If the ad has been collected, the
        // data receives a cleared reference.
        adData.loadAdData(adRef);
    }

    @Override
    public void destroy() {
        // Clears the ad reference and releases the ad info; adData itself is kept.
        adRef.clear();
        adInfo.release();
    }
}
