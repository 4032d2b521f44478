/*
 * Receives the AdView callbacks in place of the app's listener and forwards each one to the
 * publisher listener held by its AdMobBannerAdapter, when one is set. Load events are not
 * forwarded directly: the adapter is reset and loadAd runs its reporting first. Open and close
 * events also notify the adapter's ad controller before the publisher.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdMobBannerListener extends AdListener {

    private final AdMobBannerAdapter adapter;

    public AdMobBannerListener(AdMobBannerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when the ad is clicked.
     */
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (AdMobBannerAdapter.getPublisherListener(adapter) != null) {
            AdMobBannerAdapter.getPublisherListener(adapter).onAdClicked();
        }
    }

    /**
     * Code to be executed when an ad request fails.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        if (AdMobBannerAdapter.getPublisherListener(adapter) != null) {
            AdMobBannerAdapter.getPublisherListener(adapter).onAdFailedToLoad(adError);
        }
    }

    /**
     * Called when an impression is recorded for an ad.
     */
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (AdMobBannerAdapter.getPublisherListener(adapter) != null) {
            AdMobBannerAdapter.getPublisherListener(adapter).onAdImpression();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Resets the adapter before loadAd so that it reports the new ad; loadAd sends the
        // publisher's onAdLoaded itself.
        AdMobBannerAdapter.releaseAdView(adapter);

       adapter.loadAd(null);

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // The controller is notified only once reportAdLoaded has set it.
        if (AdMobBannerAdapter.getImpressionCallback(adapter) != null) {
            AdMobBannerAdapter.getBannerCallback(adapter).notifyOpened(null);
        }
        if (AdMobBannerAdapter.getPublisherListener(adapter) != null) {
            AdMobBannerAdapter.getPublisherListener(adapter).onAdOpened();
        }
    }


    /**
     * Code to be executed when an ad closes on the main thread.
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        ClassAvailability.post(this::handleClosed);
    }

    /**
     * Stops the controller first, then resets the adapter and tells the publisher last, so the app
     * hears of the close after the SDK's cleanup.
     */
    private void handleClosed() {
        if (AdMobBannerAdapter.getClickCallback(adapter) != null) {
            AdMobBannerAdapter.getCloseCallback(adapter).onStop();
        }
        AdMobBannerAdapter.dismissAdView(adapter);
        if (AdMobBannerAdapter.getPublisherListener(adapter) != null) {
            AdMobBannerAdapter.getPublisherListener(adapter).onAdClosed();
        }
    }
}
