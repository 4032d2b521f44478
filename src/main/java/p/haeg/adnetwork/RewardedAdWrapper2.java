/*
 * Wraps a Google Ad Manager rewarded ad for monitoring. The SDK is given this wrapper's own load
 * callback, since getAdObject and getLoadListener both return loadCallback, while the app's
 * callback is kept in externalLoadCallback. On load, onAdObjectSet stores the ad in the held
 * AHGamRewardedAd, picks the serving adapter name, and runs tracking on TaskExecutor. A posted
 * continuation then forwards onAdLoaded to the app, saves the ad's existing full-screen callback
 * and installs RewardedFullScreenCallback. That nested callback reports show, click and dismiss to
 * adController and forwards them to the saved callback; destroy puts the saved callback back
 * before clearing fields.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import kotlin.Unit;

import java.lang.ref.WeakReference;

public class RewardedAdWrapper2 extends BaseAdWrapper<AHGamRewardedAd> {

    /**
     * The app's load callback; load success and failure are passed on to it.
     */
    public RewardedAdLoadCallback externalLoadCallback;
    /**
     * The full-screen callback that was on the ad before this wrapper installed its own; forwarded
     * to by the nested callback and restored by destroy.
     */
    public FullScreenContentCallback fullScreenCallback;
    public GamRewardedConfig rewardedAdapter;


    public RewardedAdWrapper2(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        initAdapter();
        // The listener in the mediation params must be a RewardedAdLoadCallback, or this cast
        // throws ClassCastException.
        externalLoadCallback = (RewardedAdLoadCallback) mediationParams.getAdListener();
        // Field initializers run before this body, so loadCallback and fullScreenListener already
        // exist when the ad is prepared.
        prepareAd();
    }

    public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            super.onAdLoaded(ad);
            // State from any earlier ad is cleared before the new ad is processed.
            resetState();
            onAdObjectSet(ad);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Load failures skip all tracking and go straight to the app.
            if (externalLoadCallback != null) {
                externalLoadCallback.onAdFailedToLoad(loadAdError);
            }
        }
    };

    public FullScreenContentCallback fullScreenListener = new RewardedFullScreenCallback(this);

    @Override
    public void unregisterCallbacks() {

    }

    @Override
    @Nullable
    public Object getAdObject() {
        // Returns the load callback rather than the ad, so the SDK receives this wrapper's
        // callback; it is null after destroy.
        return loadCallback;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // Each new load re-reads the rewarded adapter config.
        initAdapter();
    }

    @Override
    @Nullable
    public Object getLoadListener() {
        return getAdObject();
    }

    @Override
    public void registerCallbacks() {
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null) {
            // The wrapper's listener is installed only once tracking has produced an adController.
            if (adController != null) {
                adRef.get().getGamRewardedAd().setFullScreenContentCallback(fullScreenListener);
            }
        }
    }

    @NonNull
    public AdInfo2 createAdInfo(AHGamRewardedAd ad, String tag, Object extra) {
        RewardedAd rewardedAd = ad.getGamRewardedAd();
        if (rewardedAd != null) {
            // Without a loaded RewardedAd, adUnitId keeps its previous value.
            adUnitId = rewardedAd.getAdUnitId();
        }
        return new AdInfo2(AdSdk.GAM, rewardedAd, AdFormat.REWARDED, adUnitId);
    }


    public final void initAdapter() {
        rewardedAdapter = (GamRewardedConfig) AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.GAM, AdFormat.REWARDED);
    }

    @Override
    public void destroy() {
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null) {
            // Mirrors registerCallbacks: the saved callback is put back only when the wrapper's
            // listener could have been installed.
            if (adController != null) {
                adRef.get().getGamRewardedAd().setFullScreenContentCallback(fullScreenCallback);
            }
        }
        fullScreenCallback = null;
        loadCallback = null;
        fullScreenListener = null;
        super.destroy();
        externalLoadCallback = null;
    }


    @Override
    public void onAdObjectSet(@Nullable Object adObject) {
        // The tracker restarts even when the ad object is null.
        tracker.restart();
        if (adObject == null) return;
        RewardedAd rewardedAd = (RewardedAd) adObject;

        // With no held wrapper ad there is nothing to track, so the app is told of the load
        // directly on a posted task.
        if (adRef.get() == null) {
            ClassAvailability.post(() -> notifyLoadCallback(rewardedAd));
            return;
        }
        adRef.get().setRewardedAd(rewardedAd);
        adRef.get().setRewardedAd(rewardedAd);
        String adapterName = null;
        try {
            // The first adapter that loaded without an error served the ad
            for (AdapterResponseInfo adapterResponseInfo : rewardedAd.getResponseInfo().getAdapterResponses()) {
                if (adapterResponseInfo.getAdError() == null && !TextUtils.isEmpty(adapterResponseInfo.getAdapterClassName())) {
                    adapterName = adapterResponseInfo.getAdapterClassName();
                    break;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Example: responses [error, ok with class X] give X; if none loaded cleanly, or reading
        // them threw, the GAM SDK name is used.
        String adapterClassName = adapterName == null ? AdSdk.GAM.getName() : adapterName;

        // Tracking runs on the executor, and its result is handed to postAdLoad.
        TaskExecutor.getInstance().execute(
                new SafeTaskRunner(() -> trackAdapterLoad(rewardedAd, adapterClassName)),
                result -> postAdLoad(rewardedAd, result));

    }

    private void notifyLoadCallback(RewardedAd rewardedAd) {
        if (externalLoadCallback != null) {
            externalLoadCallback.onAdLoaded(rewardedAd);
        }
    }

    private void trackAdapterLoad(RewardedAd rewardedAd, String adapterName) {
        if (adRef != null && adRef.get() != null) {
            AdInfo2 adInfo2 = createAdInfo(adRef.get(), null, null);
            AdInfoTracker.trackResponse(rewardedAd.getResponseInfo(), adInfo2);
            AdInfoTracker.trackAd(rewardedAd, adInfo2, adapterName);

            adConfig = AdEventFactory.INSTANCE.createEvent(createMediationRequest(adRef.get().getGamRewardedAd(), adInfo2, adapterName));

            // When blocked, adController is not reassigned and no onAdLoaded is reported.
            if (blockIfNoConfig(adConfig, AdFormat.REWARDED)) return;

            adController = adConfig.getAdAdapter();

            if (adController != null) {
                adController.onAdLoaded(adConfig.getAdInstance());
            }
        }
    }

    /** Entry point for ViewLoadCallback: tracking of the loaded ad has finished. */
    static void dispatchPostAdLoad(RewardedAdWrapper2 wrapper, RewardedAd rewardedAd, Object verificationState) {
        wrapper.postAdLoad(rewardedAd, verificationState);
    }

    private void postAdLoad(RewardedAd rewardedAd, Object verificationState) {
        // The continuation is posted rather than run on the executor's thread.
        ClassAvailability.post(() -> {
            onRewardedAdLoaded(rewardedAd);
        });

    }

    private void onRewardedAdLoaded(RewardedAd rewardedAd) {
        if (this.externalLoadCallback != null) {
            this.externalLoadCallback.onAdLoaded(rewardedAd);
        }
        // Must be read before registerCallbacks; afterwards the ad would return the wrapper's own
        // listener, which would then forward to itself.
        this.fullScreenCallback = rewardedAd.getFullScreenContentCallback();
        registerCallbacks();
    }

    /**
     * Holds its owner explicitly and reads the owner's fields at each event, so it sees the
     * current adController and saved callback.
     */
    public static class RewardedFullScreenCallback extends FullScreenContentCallback {

        private final RewardedAdWrapper2 owner;

        public RewardedFullScreenCallback(RewardedAdWrapper2 owner) {
            this.owner = owner;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // Tracking of this ad's load stops once it is shown.
            owner.tracker.close();
            if (owner.adController != null && owner.adRef.get() != null) {
                // Safe to dereference here because both adController and the held ad were checked
                // just above.
                reportAdShown();
                owner.adController.onAdShown(owner.adRef.get().getGamRewardedAd());
            }
            if (owner.fullScreenCallback != null) {
                owner.fullScreenCallback.onAdShowedFullScreenContent();
            }
        }

        public final void reportAdShown() {
            // The reward interceptor holds the GAM ad only through a WeakReference.
            owner.loadManager = RewardInterceptorFactory.INSTANCE.create(new MediationRewardInterceptorParams<>(
                    new WeakReference<>(owner.adRef.get().getGamRewardedAd()),
                    owner.adController.getParams().getEventBus(),
                    owner.adController.getParams().getScope(),
                    owner.rewardedAdapter,
                    null
            ));
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            if (owner.adController != null) {
                owner.adController.onAdClosed();
            }
            // Cleanup waits until the block registry has processed the (empty) event list.
            owner.blockRegistry.awaitProcessing(new AdEvent[0], this::onDismissedCleanup);
        }

        private void notifyDismissed() {
            if (owner.fullScreenCallback != null) {
                owner.fullScreenCallback.onAdDismissedFullScreenContent();
            }
        }

        private Unit onDismissedCleanup() {
            owner.resetState();
            // Posting makes the app's dismissal arrive after this cleanup has reset state.
            ClassAvailability.post(this::notifyDismissed);
            // The ad is detached from every full-screen callback and dropped so it is not shown
            // again through this wrapper.
            if (owner.adRef.get() != null && owner.adRef.get().getGamRewardedAd() != null) {
                owner.adRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
            }
            if (owner.adRef.get() != null) {
                owner.adRef.get().setRewardedAd(null);
            }
            return Unit.INSTANCE;
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (owner.fullScreenCallback != null) {
                owner.fullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // On a failed show the app is told first; adController is not notified and state is
            // not reset.
            if (owner.fullScreenCallback != null) {
                owner.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            if (owner.adRef.get() != null && owner.adRef.get().getGamRewardedAd() != null) {
                owner.adRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
            }
            if (owner.adRef.get() != null) {
                owner.adRef.get().setRewardedAd(null);
            }
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            // Clicks reach the controller before the app's callback.
            if (owner.adController != null) {
                owner.adController.onAdClicked();
            }
            if (owner.fullScreenCallback != null) {
                owner.fullScreenCallback.onAdClicked();
            }
        }
    }

}
