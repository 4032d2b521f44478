/*
 * Represents one Mintegral banner. It holds the banner view weakly, keeps the ad info, and creates
 * a MintegralAdapter2 for the BANNER format that extracts data from the loaded ad. Ad unit,
 * placement, size and mediator come from the ad info, while click, landing and detail data come
 * from that extractor.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class MintegralBannerAdapter2 extends BaseAdContainer {

    /**
     * Weak so this container does not keep the banner view alive; destroy clears it.
     */
    public final WeakReference<Object> viewRef;
    public final AdInfo2 adData;
    public final MintegralAdapter2 adListener;

    public MintegralBannerAdapter2(Object view, AdInfo2 adData, MintegralBannerConfig config) {
        this.viewRef = new WeakReference<>(view);
        this.adData = adData;
        this.adListener = new MintegralAdapter2(
                config,
                adData.getMediatorSdk(),
                AdFormat.BANNER,
                ReflectionId.MINTEGRAL_BANNER_OBJECT);
    }


    @Override
    public void destroy() {
        Object view = viewRef.get();
        // Removes the view's hierarchy-change listener before the references are dropped and both
        // helpers are released.
        if(view != null && view instanceof ViewGroup){
            ((ViewGroup)view).setOnHierarchyChangeListener(null);
        }
        viewRef.clear();
        adListener.release();
        adData.release();
    }

    @Nullable
    @Override
    public ViewGroup getAdView() {
        // Only a ViewGroup counts as the ad view; any other view type gives null.
        if(adData.getView() instanceof ViewGroup){
            return (ViewGroup) adData.getView();
        }
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // Passes the ad inside a WeakReference rather than directly.
        adListener.extract(new WeakReference<Object>(ad));
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.MINTEGRAL;
    }

    @Override
    public void onActivity(Activity activity) {

    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() {
        return adData.getMediatorSdk();
    }

    @NonNull
    @Override
    public SizeConfig getSizeConfig() {
        return adData.getSizeConfig(AdFormat.BANNER);
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adData.getAdUnitId();
    }

    @Nullable
    public String getCreativeId(@Nullable Object ad) {
        // A non-empty creative id from the ad info wins; otherwise the extractor's value is
        // returned, and it may be null.
        if (!TextUtils.isEmpty(adData.getCreativeId())) {
            return adData.getCreativeId();
        }
        return adListener.getCreativeId();
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() {
        return adListener;
    }

    @Override
    public void start() {
        adListener.refresh();
    }

    public void onAdClosed() {

    }

    @Nullable
    @Override
    public String getPlacementId() {
        return adData.getPlacementId();
    }

    @Nullable
    public String getClickUrl() {
        return adListener.getClickUrl();
    }

	@Nullable
	public String getLandingUrl() {
		return adListener.getLandingUrl();
	}

    @NonNull
    @Override
    public String getAdDetails(@Nullable Object invoker) {
        // Never returns null: missing details become an empty string.
        String details = adListener.getDetails();
        return details != null ? details : "";
    }

    @Nullable
    @Override
    public String getAdditionalInfo() {
        return null;
    }

    @Nullable
    @Override
    public String getNetworkPlacement() {
        return null;
    }

    @Nullable
    @Override
    public String getAdUnitName() {
        return adData.getAdUnitName();
    }

    @Nullable
    @Override
    public String getErrorMessage() {
        return null;
    }
}
