/*
 * Wraps an AdMob rewarded ad so its own callbacks stand in for the app's, while the app's
 * callbacks are kept and forwarded to. The constructor stores the app's load callback from the
 * params. The listeners then fill the AHAdMobRewardedAd held in adRef. After load,
 * registerCallbacks swaps the ad's full-screen callback for contentListener once an adController
 * exists. destroy restores the saved callback and drops every listener reference.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdWrapper extends BaseAdWrapper<AHAdMobRewardedAd> {

    /**
     * Each wrapper creates its own load and content listeners bound to itself. destroy nulls both.
     */
    public RewardedAdLoadCallback loadListener = new RewardedLoadListener(this);
    public FullScreenContentCallback contentListener = new RewardedContentListener(this);
    /**
     * The cast throws ClassCastException if the params carry a listener of another type.
     */
    public RewardedAdLoadCallback userLoadCallback;
    /**
     * Holds the callback the RewardedAd had when it loaded. It is forwarded to on every event and
     * restored in destroy.
     */
    public FullScreenContentCallback fullScreenCallback;
    public AdMobRewardedConfig adapter;

    public RewardedAdWrapper(@NonNull MediationParams MediationParams) {
        super(MediationParams);
        initAdapter();
        userLoadCallback = (RewardedAdLoadCallback) MediationParams.getAdListener();
        prepareAd();
    }

    @Override
    public void unregisterCallbacks() {
    }

    @Override
    @Nullable
    public Object getLoadListener() {
        // Returns the same object as getAdObject, which is the internal load callback.
        return getAdObject();
    }

    @Nullable
    @Override
    public Object getAdObject() {
        return loadListener;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // The adapter instance is looked up again after each load.
        initAdapter();
    }

    @Override
    public void registerCallbacks() {
        // contentListener is installed only when the wrapper object, its RewardedAd and an
        // adController all exist. Otherwise the ad keeps its own callback.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adController != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(contentListener);
        }
    }


    public final void initAdapter() {
        adapter = (AdMobRewardedConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    @NonNull
    public AdInfo2 createAdInfo(AHAdMobRewardedAd ad, String networkName, Object loader) {
        RewardedAd wrappedAd = ad.getAdMobRewardedAd();
        if (wrappedAd != null) {
            // With no RewardedAd yet, adUnitId keeps its earlier value.
            adUnitId = wrappedAd.getAdUnitId();
        }
        return new AdInfo2(AdSdk.ADMOB, wrappedAd, AdFormat.REWARDED, adUnitId);
    }

    @Override
    public void destroy() {
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adController != null) {
            // Puts back the callback captured at load, which may be null.
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        loadListener = null;
        contentListener = null;
        userLoadCallback = null;
        super.destroy();
    }

    /**
     * The app's callback receives the ad first. The ad is then stored on the wrapper object if one
     * exists.
     */
    public final void onLoadedInternal(@NonNull RewardedAd ad) {
        if (userLoadCallback != null) {
            userLoadCallback.onAdLoaded(ad);
        }
        if (adRef.get() != null) {
            adRef.get().setRewardedAd(ad);
        }
    }

}
