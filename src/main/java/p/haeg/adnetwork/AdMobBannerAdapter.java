/*
 * Wraps an AdMob banner AdView so that its load, open and close events pass through the SDK before
 * they reach the app's own listener. storePublisherListener saves the view's current AdListener.
 * attachInternalListener then swaps in an AdMobBannerListener that forwards to it, and destroy
 * puts the saved listener back. When the view reports a load, loadAd builds an AdInfo2 and runs
 * reportAdLoaded on TaskExecutor to track the response and obtain an ad controller; only after
 * that is the publisher's onAdLoaded posted. The static accessors let the listener reach the
 * stored controller, the publisher listener and the reset logic.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;

public class AdMobBannerAdapter extends BaseAdWrapper<AdView> {

    /**
     * The app's own listener, captured from the view by storePublisherListener. It is null until
     * then and again after destroy, so each forward checks it for null.
     */
    public AdListener publisherListener = null;
    /**
     * Created once per adapter and bound to it, so attachInternalListener installs the same
     * instance every time it runs.
     */
    public final AdListener internalListener = new AdMobBannerListener(this);

    @Nullable
    @Override
    public Object getExtraData() {
        return null;
    }

    @Override
    public void storePublisherListener() {
        // Must run before attachInternalListener; otherwise the view would already hold
        // internalListener and the publisher's listener would be lost.
        publisherListener = this.adRef.get().getAdListener();
    }

    @Override
    public void attachInternalListener() {
        if (this.adRef != null && this.adRef.get() != null) {
            this.adRef.get().setAdListener(internalListener);
        }
    }

    @Override
    public void destroy() {
        if (this.adRef != null && this.adRef.get() != null) {
            // Restores the publisher's listener before the base teardown, so the view keeps
            // reporting to the app once this adapter lets go.
            this.adRef.get().setAdListener(publisherListener);
        }
        super.destroy();
        this.publisherListener = null;
    }

    @NonNull
    @Override
    public AdInfo2 createAdInfo(AdView ad, String id, Object onlineAdResponse) {
        // Records the unit id on the adapter as a side effect; id and onlineAdResponse are not
        // used.
        String adUnitId = ad.getAdUnitId();
        this.adUnitId = adUnitId;
        return new AdInfo2(AdSdk.ADMOB, ad, AdFormat.BANNER, adUnitId);
    }

    @Override
    public void loadAd(@Nullable Object adObject) {
        if (tracker != null) {
            tracker.reset();
        }

        // With the view already gone there is nothing to inspect, so the publisher gets onAdLoaded
        // at once.
        if (this.adRef.get() == null) {
            if (this.publisherListener != null) {
                this.publisherListener.onAdLoaded();
            }
            return;
        }
            // Uses the mediation adapter class name from the response when a response exists, and
            // otherwise the AdMob SDK's own name.
            String mediationNetwork = this.adRef.get().getResponseInfo() != null
                    ? this.adRef.get().getResponseInfo().getMediationAdapterClassName()
                    : AdSdk.ADMOB.getName();

            AdInfo2 adInfo2 = createAdInfo(this.adRef.get(), null, null);

            if (this.adRef.get().getAdSize() != null) {
                adInfo2.setSizeConfig(new SizeConfig(AdFormat.BANNER, this.adRef.get().getAdSize().getWidth(), this.adRef.get().getAdSize().getHeight()));
            }

            // Tracking and config lookup run through TaskExecutor, and the publisher's onAdLoaded
            // is sent only after reportAdLoaded completes, through postAdLoaded.
            TaskExecutor.getInstance().execute(
                    new SafeTaskRunner(
                            () -> reportAdLoaded(adInfo2, mediationNetwork)
                    ), result -> postAdLoaded(result));
    }

    private void reportAdLoaded(AdInfo2 adInfo2, String mediationNetwork) {
        if (this.adRef != null && this.adRef.get() != null) {
            ResponseInfo info = this.adRef.get().getResponseInfo();
            AdInfoTracker.trackResponse(info, adInfo2);
            AdInfoTracker.trackAd(this.adRef.get(), adInfo2, mediationNetwork);
            AdNetworkParams mediationRequest = createMediationRequest(this.adRef.get(), adInfo2, mediationNetwork);
            AdConfig bannerConfig = AdEventFactory.INSTANCE.create(mediationRequest);
            // adController is replaced only when blockIfNoConfig does not block; otherwise the
            // previous controller stays.
            if (!blockIfNoConfig(bannerConfig, AdFormat.BANNER)) {
                this.adController = bannerConfig.getAdAdapter();
                if (this.adController != null) {
                    this.adController.onAdLoaded(bannerConfig.getLoadResult());
                }
            }
        }
    }

    private void postAdLoaded(Object loadResult) {
        // The load result is not used; only the publisher callback is scheduled through
        // ClassAvailability.post.
        ClassAvailability.post(() -> notifyAdLoadedInternal());
    }

    private void notifyAdLoadedInternal() {
        if (this.publisherListener != null) {
            this.publisherListener.onAdLoaded();
        }
    }

    public AdMobBannerAdapter(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        prepareAd();
    }

    /**
     * This accessor and the impression, click and close accessors all return the same
     * adController, which is null until reportAdLoaded sets it.
     */
    public static AdAdapter getBannerCallback(AdMobBannerAdapter adapter) {
        return adapter.adController;
    }

    /**
     * releaseAdView and dismissAdView both call resetState. The listener uses the first before
     * reloading and the second when the ad closes.
     */
    public static void releaseAdView(AdMobBannerAdapter adapter) {
        adapter.resetState();
    }

    public static AdAdapter getImpressionCallback(AdMobBannerAdapter adapter) {
        return adapter.adController;
    }

    public static AdAdapter getClickCallback(AdMobBannerAdapter adapter) {
        return adapter.adController;
    }

    public static AdAdapter getCloseCallback(AdMobBannerAdapter adapter) {
        return adapter.adController;
    }

    public static void dismissAdView(AdMobBannerAdapter adapter) {
        adapter.resetState();
    }

    public static AdListener getPublisherListener(AdMobBannerAdapter adapter) {
        return adapter.publisherListener;
    }

    public static void notifyAdLoaded(AdMobBannerAdapter adapter) {
        adapter.notifyAdLoadedInternal();
    }

    public static void loadAdInfo(AdMobBannerAdapter adapter, AdInfo2 adInfo2, String mediationNetwork) {
        adapter.reportAdLoaded(adInfo2, mediationNetwork);
    }

    public static void handleAdLoaded(AdMobBannerAdapter adapter, Object loadResult) {
        adapter.postAdLoaded(loadResult);
    }
}
