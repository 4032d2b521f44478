/*
 * Wraps a banner ad object, held weakly, together with its AdInfo2, and hands data and start-up
 * work to a BannerAdapter built from the listener, the info's mediation SDK, the BANNER format and
 * the ad unit id. getAdView exposes the ad only while it is still reachable and is a ViewGroup.
 * destroy detaches the view's hierarchy listener, drops the reference and releases both the
 * adapter and the info. getAdSdk always reports IRONSOURCE, while getMediationSdk reports whatever
 * the info holds.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class BannerAdWrapper extends BaseAdContainer {
    /**
     * Held weakly so the wrapper does not keep the ad alive; once it is collected, getAdView
     * returns null and destroy skips the view step.
     */
    @NonNull
    public final WeakReference<Object> weakRef;

    @NonNull
    public final AdInfo2 adInfo;

    @NonNull
    public final BannerAdapter bannerAdapter;

    @Override
    public void onActivity(Activity activity) {

    }

    public BannerAdWrapper(@NonNull Object ad, @NonNull AdInfo2 adInfo, @NonNull AdEventListener2 listener) {
        this.weakRef = new WeakReference<>(ad);
        this.adInfo = adInfo;

        this.bannerAdapter = new BannerAdapter(listener, adInfo.getMediationSdk(), AdFormat.BANNER, adInfo.getAdUnitId());
    }

    @Override
    public @Nullable AdDataProvider2 getDataProvider() {
        return this.bannerAdapter;
    }

    @Override
    public void start() {
        this.bannerAdapter.start();
    }

    @Override
    public @Nullable String getAdditionalInfo() {
        return null;
    }

    @Override
    public @NonNull String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    public @Nullable String getNetworkPlacement() {
        return null;
    }

    @Override
    public @Nullable String getAdUnitName() {
        return adInfo.getAdUnitName();
    }

    @Nullable
    @Override
    public ViewGroup getAdView() {
        // A collected ad makes get() return null, which fails instanceof, so null is returned.
        if (weakRef.get() instanceof ViewGroup) {
            return (ViewGroup) weakRef.get();
        }
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // The adapter receives the reference held since construction; the ad passed in is not
        // used.
        bannerAdapter.onAdLoaded(weakRef);
    }

    @Override
    public void onAdDestroyed() {

    }

    @Override
    public @Nullable String getErrorMessage() {
        return null;
    }

    @Override
    public @NonNull SizeConfig getSizeConfig() {
        return adInfo.getSizeConfig(AdFormat.BANNER);
    }

    @Override
    public @NonNull AdSdk getAdSdk() {
        return AdSdk.IRONSOURCE;
    }

    @Override
    public @NonNull AdSdk getMediationSdk() {
        return adInfo.getMediationSdk();
    }

    @Override
    public void destroy() {
        // The hierarchy listener is removed before the reference is cleared, because after clear()
        // the view can no longer be reached.
        Object ad = weakRef.get();
        if (ad != null && ad instanceof ViewGroup) {
            ((ViewGroup) ad).setOnHierarchyChangeListener(null);
        }
        weakRef.clear();
        bannerAdapter.release();
        adInfo.release();
    }

    @Override
    public @Nullable String getAdDetails(@Nullable Object invoker) {
        // The details come from the adapter no matter which invoker is passed.
        return bannerAdapter.getDetails();
    }

}
