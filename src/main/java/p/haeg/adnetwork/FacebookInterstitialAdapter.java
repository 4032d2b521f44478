/*
 * Intercepts a Facebook interstitial's callbacks. getAdObject and getLoadListener both hand out
 * the inner listener, not the publisher's. Each callback first goes to the ad controller when that
 * callback has a controller hook and a controller exists, then goes to the publisher's extended
 * listener if one was supplied. The controller is created only when the ad held in adRef finishes
 * loading, so display, dismiss and click events before that point reach only the publisher.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.listeners.AHListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

public class FacebookInterstitialAdapter extends BaseAdWrapper<InterstitialAd> {

    /**
     * The publisher's listener. It may be null, and every forwarding call checks for that.
     */
    public final InterstitialAdExtendedListener externalListener;
    public final AHListener ahListener2;

    public final InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // The tracker is closed before the controller hears about the display.
            tracker.close();

            if (adController != null) {
                adController.onAdDisplayed(ad);
            }

            if (externalListener != null) {
                externalListener.onInterstitialDisplayed(ad);
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (adController != null) {
                adController.onAdClosed();
            }

            if (externalListener != null) {
                externalListener.onInterstitialDismissed(ad);
            }

        }


        @Override
        public void onError(Ad ad, AdError adError) {
            if (externalListener != null) {
                externalListener.onError(ad, adError);
            }

        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Identity comparison: only the ad instance held in adRef gets a new controller, and
            // any other ad is only forwarded.
            if (adRef.get() == ad) {
                // State is reset before a new controller replaces the old one, so each load of the
                // tracked ad starts afresh.
                resetState();
                // The controller is built from the tracker, this ad's data, the block registry,
                // the publisher events listener and the bidding state.
                adController = new FacebookInterstitialWrapper(new AdNetworkParams(tracker, createAdData((InterstitialAd) adRef.get(), null, null), adRef.get(), blockRegistry, ahListener2, null, bidding));
                adController.onAdLoaded(adRef.get());
            }

            if (externalListener != null) {
                externalListener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (adController != null) {
                adController.onAdClicked();
            }

            if (externalListener != null) {
                externalListener.onAdClicked(ad);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Impressions, errors, activity destruction and reward callbacks have no controller
            // hook and are only forwarded.
            if (externalListener != null) {
                externalListener.onLoggingImpression(ad);
            }
        }

        @Override
        public void onInterstitialActivityDestroyed() {
            if (externalListener != null) {
                externalListener.onInterstitialActivityDestroyed();
            }
        }

        @Override
        public void onRewardedAdCompleted() {
            if (externalListener != null) {
                externalListener.onRewardedAdCompleted();
            }
        }

        @Override
        public void onRewardedAdServerSucceeded() {
            if (externalListener != null) {
                externalListener.onRewardedAdServerSucceeded();
            }
        }

        @Override
        public void onRewardedAdServerFailed() {
            if (externalListener != null) {
                externalListener.onRewardedAdServerFailed();
            }
        }
    };

    public FacebookInterstitialAdapter(@NonNull MediationParams params) {
        super(params);
        this.ahListener2 = params.getPublisherEvents();
        // The cast throws a ClassCastException if the supplied ad listener is not an
        // InterstitialAdExtendedListener.
        this.externalListener = (InterstitialAdExtendedListener) params.getAdListener();
    }

    @Override
    @Nullable
    public Object getAdObject() {
        return listener;
    }

    @Override
    public void registerCallbacks() {
        // Do nothing
    }

    @Override
    public void unregisterCallbacks() {
        // Do nothing
    }

    @Override
    @Nullable
    public Object getLoadListener() {
        return getAdObject();
    }

    @NonNull
    public AdInfo2 createAdData(InterstitialAd fbInterstitial, String placementId, Object extra) {
        // The placement id is read from the interstitial itself.
        return new AdInfo2(AdSdk.FACEBOOK, fbInterstitial, AdFormat.INTERSTITIAL, fbInterstitial.getPlacementId());
    }
}
