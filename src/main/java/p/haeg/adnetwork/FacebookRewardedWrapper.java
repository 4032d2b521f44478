/*
 * Wraps a RewardedVideoAd by putting its own S2SRewardedVideoAdListener in front of the
 * publisher's listener. Each callback first updates the verification adapter where relevant, then
 * forwards to the delegate. A load event for the wrapped ad resets state and builds a fresh
 * FacebookRewardedAdapter, which later clicks, impressions and closes then feed. getAdObject
 * returns this listener, so callers asking for the ad object get the listener.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;

public class FacebookRewardedWrapper extends BaseAdWrapper<RewardedVideoAd> {

    public S2SRewardedVideoAdListener delegate;


    public FacebookRewardedWrapper(@NonNull MediationParams params) {
        super(params);
        // The cast assumes the publisher gave the server-to-server listener variant. The delegate
        // may be null, so every forward checks it.
        delegate = (S2SRewardedVideoAdListener) params.getAdListener();
    }


    @Override
    public @Nullable Object provideAdObject() {
        // Overridden so provideAdObject also yields the listener instead of the weakly held ad.
        return getAdObject();
    }

    @Override
    public @Nullable Object getAdObject() {
        return listener;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onBeforeLoad() {
    }


    public final S2SRewardedVideoAdListener listener = new S2SRewardedVideoAdListener() {

        @Override
        public void onAdLoaded(Ad ad) {
            // Only a load of the wrapped ad rebuilds the adapter; a load for any other ad is still
            // forwarded to the delegate.
            if (adRef.get() == ad) {
                // resetState destroys the adapter from an earlier load before the new one replaces
                // it.
                resetState();
                adController = new FacebookRewardedAdapter(new AdNetworkParams(tracker, createAdInfo(adRef.get(), null, null), adRef.get(), blockRegistry, ahListener, null, bidding));
                adController.onAdLoaded(adRef.get());
            }
            if (delegate != null) {
                delegate.onAdLoaded(ad);
            }
        }

        @Override
        public void onError(Ad ad, AdError error) {
            if (delegate != null) {
                delegate.onError(ad, error);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (adController != null) {
                adController.onAdClicked();
            }
            if (delegate != null) {
                delegate.onAdClicked(ad);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (adController != null) {
                adController.onAdDisplayed(ad);
            }
            if (delegate != null) {
                delegate.onLoggingImpression(ad);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            if (delegate != null) {
                delegate.onRewardedVideoCompleted();
            }
        }

        @Override
        public void onRewardedVideoClosed() {
            if (adController != null) {
                adController.onAdClosed();
            }
            if (delegate != null) {
                delegate.onRewardedVideoClosed();
            }
        }

        @Override
        public void onRewardServerSuccess() {
            if (delegate != null) {
                delegate.onRewardServerSuccess();
            }
        }

        @Override
        public void onRewardServerFailed() {
            if (delegate != null) {
                delegate.onRewardServerFailed();
            }
        }
    };

    @NonNull
    public AdInfo2 createAdInfo(RewardedVideoAd rewardedVideoAd, String rawAdString, Object container) {
        // Tags the info as FACEBOOK and REWARDED and uses the ad's placement id as ad unit; the
        // other two arguments are ignored.
        return new AdInfo2(AdSdk.FACEBOOK, rewardedVideoAd, AdFormat.REWARDED, rewardedVideoAd.getPlacementId());
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the publisher listener is dropped, so later callbacks
        // forward nothing.
        super.destroy();
        delegate = null;
    }
}
