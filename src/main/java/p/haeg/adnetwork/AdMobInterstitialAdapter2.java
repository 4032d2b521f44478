/*
 * Wraps an AdMob interstitial so that its load and full-screen events pass through this adapter
 * before they reach the app's own listeners. The constructor installs an InterstitialLoadListener
 * as the load callback and builds a FullScreenListener. After a successful load, the ad is stored
 * on the wrapped ad reference and analysed by processLoadedAd through TaskExecutor.
 * setupFullScreen then forwards onAdLoaded to the app, saves the ad's existing full-screen
 * callback in fullScreenCallback and swaps in the FullScreenListener. That listener reports show,
 * click and close to adController before forwarding each event to the saved callback. A forced
 * close from the block registry is replayed as a dismissal, and destroy puts the saved callback
 * back on the ad before clearing the references.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitialAdapter2 extends BaseAdWrapper<AHAdMobInterstitialAd> {

    /**
     * Returned by getLoadListener so AdMob load results reach this adapter first; nulled in
     * destroy.
     */
    public InterstitialAdLoadCallback loadCallback;
    /**
     * The full-screen callback the ad carried before registerCallbacks replaced it, captured in
     * setupFullScreen; FullScreenListener forwards events to it, and destroy puts it back on the
     * ad.
     */
    public FullScreenContentCallback fullScreenCallback;
    /**
     * This adapter's own full-screen listener, which registerCallbacks sets on the ad in place of
     * the app's callback.
     */
    public FullScreenContentCallback fullScreenListener;
    /**
     * The app's load callback; it receives onAdLoaded and onAdFailedToLoad only after this adapter
     * has handled them.
     */
    @Nullable
    public InterstitialAdLoadCallback externalLoadCallback;

    /**
     * Subscribed to the block registry in the constructor and unsubscribed in destroy; an
     * ON_AD_FORCE_CLOSED event calls onAdForceClosed.
     */
    public final AdBlockCallback<?> forceCloseListener = new AdBlockCallback<Boolean>(AdEvent.ON_AD_FORCE_CLOSED, data -> onAdForceClosed(data));

    public AdMobInterstitialAdapter2(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        loadCallback = new InterstitialLoadListener(this);
        fullScreenListener = new FullScreenListener(this);
        registerForceCloseHandler();
        // The cast throws ClassCastException if the listener is of another type; a null listener
        // passes through as null.
        externalLoadCallback = (InterstitialAdLoadCallback) mediationParams.getAdListener();
        prepareAd();
    }

    @Override
    @Nullable
    public Object getLoadListener() {
        return loadCallback;
    }

    @Override
    public void unregisterCallbacks() {
    }

    /**
     * Routes through FullScreenListener, so a forced close takes the same path as a user
     * dismissal, including adController.onAdClosed and the deferred cleanup.
     */
    private void notifyAdDismissed() {
        fullScreenListener.onAdDismissedFullScreenContent();
    }

    @Override
    public void registerCallbacks() {
        // The callback is swapped only once an ad is loaded and processLoadedAd has set
        // adController; before that, the app's callback stays on the ad.
        if (this.adRef.get() != null && adRef.get().getAdMobInterstitialAd() != null && adController != null) {
            adRef.get().getAdMobInterstitialAd().setFullScreenContentCallback(fullScreenListener);
        }
    }

    public final void registerForceCloseHandler() {
        blockRegistry.subscribeData(forceCloseListener);
    }

    @NonNull
    public AdInfo2 createAdInfo(AHAdMobInterstitialAd instance, String sdkVersion, Object container) {
        InterstitialAd interstitialAd = instance.getAdMobInterstitialAd();
        if (interstitialAd != null) {
            adUnitId = interstitialAd.getAdUnitId();
        }
        return new AdInfo2(AdSdk.ADMOB, interstitialAd, AdFormat.INTERSTITIAL, adUnitId);
    }

    @Override
    public void destroy() {
        // Unsubscribing first means a late force-close event no longer reaches an adapter that is
        // being torn down.
        if (this.blockRegistry != null) {
            this.blockRegistry.unsubscribe(forceCloseListener);
        }

        if (adRef.get() != null) {
            // Gives the ad back the callback captured in setupFullScreen, which may be null,
            // before its resources are released.
            if (adRef.get().getAdMobInterstitialAd() != null && adController != null) {
                adRef.get().getAdMobInterstitialAd().setFullScreenContentCallback(fullScreenCallback);
            }
            adRef.get().releaseResources();
        }

        fullScreenCallback = null;
        loadCallback = null;
        fullScreenListener = null;
        externalLoadCallback = null;
        super.destroy();
    }

    /**
     * Called on the fast path when no wrapped ad exists and, after analysis, from setupFullScreen;
     * does nothing without an app callback.
     */
    public final void dispatchAdLoaded(@NonNull InterstitialAd ad) {
        if (externalLoadCallback != null) {
            externalLoadCallback.onAdLoaded(ad);
        }
    }

    // A forced close is reported to the listener as a dismissal
    public final kotlin.Unit onAdForceClosed(boolean closed) {
        try {
            ClassAvailability.post(this::notifyAdDismissed);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Load callback that stores the ad, analyses it and only then reports the load to the app.
     */
    public static class InterstitialLoadListener extends InterstitialAdLoadCallback {

        public final AdMobInterstitialAdapter2 outer;

        public InterstitialLoadListener(AdMobInterstitialAdapter2 outer) {
            this.outer = outer;
        }

        /**
         * The container argument, the analysis result, is not used; only the ad goes on to
         * setupFullScreen.
         */
        private void notifyMediationLoaded(InterstitialAd ad, Object container) {
            ClassAvailability.post(() -> setupFullScreen(ad));
        }

        /**
         * This static helper and the two below only delegate to the matching private instance
         * methods.
         */
        static void handleLoadedAdWithMeta(InterstitialLoadListener listener, InterstitialAd ad, Object container) {
            listener.notifyMediationLoaded(ad, container);
        }

        static void setupFullScreen(InterstitialLoadListener listener, InterstitialAd ad) {
            listener.setupFullScreen(ad);
        }

        private void setupFullScreen(InterstitialAd ad) {
            // The app's onAdLoaded runs first, so a full-screen callback the app sets inside it is
            // the one captured on the next line and later forwarded to.
            outer.dispatchAdLoaded(ad);
            outer.fullScreenCallback = ad.getFullScreenContentCallback();
            outer.registerCallbacks();
        }

        static void handleLoadedAdDirect(InterstitialLoadListener listener, InterstitialAd ad) {
            listener.processLoadedAd(ad);
        }

        private void processLoadedAd(InterstitialAd ad) {
            // Stops if the wrapper or its ad was released while the task was queued.
            if (outer.adRef == null || outer.adRef.get() == null) {
                return;
            }

            String sdkVersion;
            // The version string is the mediation adapter class name from the response info, or
            // AdMob's SDK name when there is no ad.
            if (ad != null) {
                sdkVersion = ad.getResponseInfo().getMediationAdapterClassName();
            } else {
                sdkVersion = AdSdk.ADMOB.getName();
            }

            AdInfo2 adInfo = outer.createAdInfo(outer.adRef.get(), null, null);
            AdInfoTracker.trackResponse(ad.getResponseInfo(), adInfo);
            AdInfoTracker.trackAd(ad, adInfo, sdkVersion);
            // Builds the event config from the stored interstitial, its info and the version;
            // blockIfNoConfig returning true ends processing for this interstitial.
            outer.adConfig = AdEventFactory.INSTANCE.create(outer.createAdResult(outer.adRef.get().getAdMobInterstitialAd(), adInfo, sdkVersion));

            if (outer.blockIfNoConfig(outer.adConfig, AdFormat.INTERSTITIAL)) {
                return;
            }

            // adController comes from the config and is told which ad instance loaded;
            // registerCallbacks and the full-screen events depend on it being non-null.
            outer.adController = outer.adConfig.getAdAdapter();
            if (outer.adController != null) {
                outer.adController.onAdLoaded(outer.adConfig.getAdInstance());
            }
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            super.onAdLoaded(ad);

            // With no wrapped ad, the load goes straight to the app with no analysis and no
            // listener swap.
            if (outer.adRef.get() == null) {
                outer.resetState();
                outer.dispatchAdLoaded(ad);
                return;
            }

            outer.resetState();
            outer.adRef.get().setInterstitialAd(ad);
            // processLoadedAd runs inside a SafeTaskRunner, which logs its exceptions instead of
            // throwing, and the completion handler then posts setupFullScreen.
            TaskExecutor.getInstance().execute(new SafeTaskRunner(() -> processLoadedAd(ad)), result -> notifyMediationLoaded(ad, result));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);

            if (outer.externalLoadCallback != null) {
                // Load failures are passed to the app unchanged.
                outer.externalLoadCallback.onAdFailedToLoad(adError);
            }
        }

    }

    /**
     * Full-screen listener that notifies adController and then forwards each event to the callback
     * the ad originally had.
     */
    public static class FullScreenListener extends FullScreenContentCallback {
        public final AdMobInterstitialAdapter2 outer;

        public FullScreenListener(AdMobInterstitialAdapter2 outer) {
            this.outer = outer;
        }

        private void notifyDismissed() {
            if (outer.fullScreenCallback != null) {
                outer.fullScreenCallback.onAdDismissedFullScreenContent();
            }
        }

        /**
         * Runs once the registry has finished pending over-duration processing: it resets state,
         * posts the dismissal to the app's callback, then detaches this listener and drops the
         * stored interstitial so it is not shown again.
         */
        private kotlin.Unit cleanupAdReferences() {
            outer.resetState();
            ClassAvailability.post(this::notifyDismissed);

            if (outer.adRef.get() != null && outer.adRef.get().getAdMobInterstitialAd() != null) {
                outer.adRef.get().getAdMobInterstitialAd().setFullScreenContentCallback(null);
            }
            if (outer.adRef.get() != null) {
                (outer.adRef.get()).setInterstitialAd(null);
            }
            return kotlin.Unit.INSTANCE;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (outer.adController != null) {
                outer.adController.onAdClicked();
            }
            if (outer.fullScreenCallback != null) {
                outer.fullScreenCallback.onAdClicked();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            if (outer.adController != null) {
                outer.adController.onAdClosed();
            }
            // Cleanup and the app's dismissal wait until the registry has handled any pending
            // ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION event.
            outer.blockRegistry.awaitProcessing(new AdEvent[]{AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION}, this::cleanupAdReferences);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // Unlike a dismissal, the app hears of the failure at once, adController is not told,
            // and the ad is detached and dropped right here.
            if (outer.fullScreenCallback != null) {
                outer.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            if (outer.adRef.get() != null && outer.adRef.get().getAdMobInterstitialAd() != null) {
                outer.adRef.get().getAdMobInterstitialAd().setFullScreenContentCallback(null);
            }
            if (outer.adRef.get() != null) {
                outer.adRef.get().setInterstitialAd(null);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (outer.fullScreenCallback != null) {
                outer.fullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            outer.tracker.close();

            // Both fields are needed because notifyShown takes the ad instance held by the config.
            if (outer.adController != null && outer.adConfig != null) {
                outer.adController.notifyShown(outer.adConfig.getAdInstance());
            }
            if (outer.fullScreenCallback != null) {
                outer.fullScreenCallback.onAdShowedFullScreenContent();
            }
        }
    }
}
