/*
 * Receives MAX rewarded ad events for one RewardedAdWrapper3 and reads and writes that wrapper's
 * public fields. Each event goes first to the wrapper's adController when one is set, then to the
 * app's externalListener when that is not null. A load resets the wrapper and queues
 * handleAdLoaded on TaskExecutor. handleAdLoaded builds the ad info, picks the adapter class name,
 * creates adConfig and sets adController, unless blockIfNoConfig stops it first. Until that has
 * run, adController is null, which is why every event checks it. onAdHidden is only passed on
 * after onAdDisplayed has set the wrapper's displayed flag.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.lang.ref.WeakReference;

public class RewardedAdListener implements MaxRewardedAdListener {
    private final RewardedAdWrapper3 wrapper;

    public RewardedAdListener(final RewardedAdWrapper3 wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        // Clicks within 200 ms of the last recorded one are dropped: with the last at 1000 ms, a
        // click at 1150 is ignored and one at 1250 is passed on and stored. The wrapper seeds
        // lastClickTime when it is built, so a click in the first 200 ms is dropped too.
        long time = System.currentTimeMillis();
        if ((time - wrapper.lastClickTime) < 200) return;
        wrapper.lastClickTime = time;
        if (wrapper.adController != null) {
            wrapper.adController.onAdClicked();
        }
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        // Set first, so that the later onAdHidden gets past its guard.
        wrapper.adDisplayed.set(true);
        wrapper.tracker.close();
        if (wrapper.adController != null) {
            // trackAd reads adController's params, so it may only run inside this null check.
            trackAd(ad);
            wrapper.adController.onAdDisplayed(wrapper.adRef.get());
        }
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onAdDisplayed(ad);
        }
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        // A hide with no display since the last load, because resetState clears the flag, is not
        // sent to the controller or to the app.
        if (!wrapper.adDisplayed.get()) return;
        if (wrapper.adController != null) {
            wrapper.adController.onAdClosed();
            wrapper.adController.onStop();
        }
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onAdHidden(ad);
        }

    }


    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // Clears the displayed flag before the load handling is queued.
        wrapper.resetState();
        TaskExecutor.getInstance().execute(new SafeTaskRunner(() -> handleAdLoaded(ad)), new ViewLoadCallback(9, this, ad));
    }

    private void postAdLoaded(MaxAd ad, Object o) {
        ClassAvailability.execute(new DispatchTask(3, this, ad));
    }

    /** Entry point for ViewLoadCallback: the load handling has run. */
    static void invokePostLoad(RewardedAdListener listener, MaxAd ad, Object result) {
        listener.postAdLoaded(ad, result);
    }

    static void invokeAdLoaded(RewardedAdListener listener, MaxAd ad) {
        listener.forwardAdLoaded(ad);
    }

    /**
     * The app hears of a load only through this step; onAdLoaded itself does not call
     * externalListener.
     */
    private void forwardAdLoaded(MaxAd ad) {
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onAdLoaded(ad);
        }
    }

    private void handleAdLoaded(MaxAd ad) {

        // With the ad gone, the method returns early and adController stays null, so later events
        // skip the controller.
        if (wrapper.adRef == null || wrapper.adRef.get() == null) return;

        // createAdInfo also stores the ad's unit id on the wrapper.
        AdInfo2 adInfo = wrapper.createAdInfo((MaxRewardedAd) wrapper.adRef.get(), null, null);
        adInfo.setCreativeId(ad.getCreativeId());
        // MAX hands the network its placement as "placement_id" (AppLovinInterstitialFactory.getPlacementKey).
        adInfo.setValue("placement_id", ad.getNetworkPlacement());
        AdDataExtractor extractor = AdDataExtractor.INSTANCE;
        // Every extracted mediation value is copied into the info, which is where the bidding
        // branch below looks for "adapter_class".
        extractor.extractMediationData(ad).forEach(adInfo::setValue);

        String adapterClass;

        if (wrapper.bidding != null) {
            // With bidding, the class name comes from the ad's mediation values. A missing key falls
            // back to the MAX ad's adapter name.
            adapterClass = adInfo.getValue("adapter_class");
            if (adapterClass == null) {
                adapterClass = extractor.getAdapterClassName(ad);
            }
        } else {
            adapterClass = extractor.getAdapterClassName(ad);
        }

        wrapper.adConfig = AdEventFactory.INSTANCE.create(wrapper.createMediationRequest(ad, adInfo, adapterClass));

        // When this returns true, adController is never set, so displays, clicks and hides reach
        // only the app's listener.
        boolean notConfigured = wrapper.blockIfNoConfig(wrapper.adConfig, AdFormat.REWARDED);
        if (notConfigured) return;

        wrapper.adController = wrapper.adConfig.getAdAdapter();

        if (wrapper.adController != null) {
            wrapper.adController.onAdLoaded(wrapper.adConfig.getAdInstance());
        }
    }

    /**
     * Precondition: wrapper.adController is not null, since its params supply the event bus and
     * scope. The ad and the app's listener are wrapped in weak references, and the result replaces
     * wrapper.loadManager.
     */
    public final void trackAd(MaxAd ad) {
        wrapper.loadManager = RewardInterceptorFactory.INSTANCE.create(new MediationRewardInterceptorParams<>(new WeakReference<>(ad),
                wrapper.adController.getParams().getEventBus(), wrapper.adController.getParams().getScope(),
                wrapper.rewardedAd, new WeakReference<>(wrapper.externalListener)));
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull MaxAd ad) {
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onRewardedVideoCompleted(ad);
        }
    }

    @Override
    public void onRewardedVideoStarted(@NonNull MaxAd ad) {
        wrapper.tracker.close();
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onRewardedVideoStarted(ad);
        }
    }

    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        // While the wrapper or its loader is blocked, the reward is neither shown nor passed to
        // the app.
        if (wrapper.isBlocked() || wrapper.isLoaderBlocked()) return;
        wrapper.showAd(ad);
        if (wrapper.externalListener != null) {
            wrapper.externalListener.onUserRewarded(ad, reward);
        }
    }
}
