/*
 * Serves as the load callback given to AdMob in place of the app's. On success it stores the ad on
 * the wrapper and picks a network name. It then runs the tracking and config lookup on
 * TaskExecutor. The completion step, through runOffUi, forwards the ad to the app, saves the ad's
 * existing full-screen callback and installs contentListener. Load failures are only forwarded to
 * the app.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedLoadListener extends RewardedAdLoadCallback {

    private final RewardedAdWrapper wrapper;

    public RewardedLoadListener(RewardedAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        super.onAdLoaded(ad);
        wrapper.resetState();
        // With no wrapper object to fill, the ad goes straight to the app's callback. No tracking
        // or config lookup runs.
        if (wrapper.adRef.get() == null) {
            wrapper.onLoadedInternal(ad);
            return;
        }
        wrapper.adRef.get().setRewardedAd(ad);


        ResponseInfo responseInfo = ad.getResponseInfo();
        String adapterClassName = null;
        // The first adapter response with no error and a non-empty class name wins. For example,
        // if the first has an error and the second names a class, the second is used. If none
        // qualify, the AdMob name is used.
        for(AdapterResponseInfo adapterResponse : responseInfo.getAdapterResponses()){
            if (adapterResponse.getAdError()==null && !TextUtils.isEmpty(adapterResponse.getAdapterClassName())) {
                adapterClassName = adapterResponse.getAdapterClassName();
                break;
            }
        }
        String networkName = adapterClassName == null ? AdSdk.ADMOB.getName() : adapterClassName;

        // The result callback passes its result to handleLoadedObject, which does not use it.
        TaskExecutor.getInstance().execute(new SafeTaskRunner(() -> handleLoadedWithAdapter(ad, networkName)),
                result -> handleLoadedObject(ad, result));

    }


    private void handleLoadedWithAdapter(RewardedAd ad, String adapterClassName) {
        // Builds ad info, tracks the response and the ad, then creates the config. When
        // blockIfNoConfig returns true, adController stays unset, and registerCallbacks will not
        // install contentListener.
        if (wrapper.adRef != null && wrapper.adRef.get() != null) {
            AdInfo2 adInfo2 = wrapper.createAdInfo(wrapper.adRef.get(), null, null);
            AdInfoTracker.trackResponse(ad.getResponseInfo(), adInfo2);
            AdInfoTracker.trackAd(ad,adInfo2,adapterClassName);
            wrapper.adConfig = AdEventFactory.INSTANCE.create(wrapper.createAdResult(wrapper.adRef.get().getAdMobRewardedAd(), adInfo2, adapterClassName));
            if (wrapper.blockIfNoConfig(wrapper.adConfig, AdFormat.REWARDED)) return;
            wrapper.adController = wrapper.adConfig.getAdAdapter();
            if (wrapper.adController != null) {
                wrapper.adController.onAdLoaded(wrapper.adConfig.getAdInstance());
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Failures are forwarded without tracking or a config lookup.
        if (wrapper.userLoadCallback != null) {
            wrapper.userLoadCallback.onAdFailedToLoad(loadAdError);
        }
    }

    /** Entry point for ViewLoadCallback: the config lookup for the loaded ad has finished. */
    static void fetchViewabilityConfig(RewardedLoadListener listener, RewardedAd ad, Object loader) {
        listener.handleLoadedObject(ad, loader);
    }

    private void handleLoadedObject(RewardedAd ad, Object loader) {
        ClassAvailability.runOffUi(() -> handleLoadedSimple(ad));
    }

    private void handleLoadedSimple(RewardedAd ad) {
        wrapper.onLoadedInternal(ad);
        // The callback is read after onLoadedInternal. Any callback the app set inside onAdLoaded
        // is therefore the one saved and forwarded to.
        wrapper.fullScreenCallback = ad.getFullScreenContentCallback();
        // This replaces the callback just read with contentListener when adController is set.
        wrapper.registerCallbacks();
    }

}
