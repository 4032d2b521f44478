/*
 * Wraps a com.facebook.ads banner view. Its own AdListener is returned as the load listener. When
 * the wrapped ad loads, the listener resets state, builds an ad config through AdEventFactory and
 * stops if blockIfNoConfig says so. Otherwise it passes the ad to the session controller and then
 * tells the publisher's listener. Errors, clicks and impressions are forwarded to the publisher's
 * listener unchanged.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public class FacebookBannerAdapter2 extends BaseAdWrapper<AdView> {

    public final AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded(com.facebook.ads.Ad ad) {
            // Loads of any ad other than the one held in adRef are ignored and not forwarded.
            if (ad != null && ad.equals(adRef.get())) {
                resetState();

                AdConfig adConfig = AdEventFactory.INSTANCE.create(
                        createMediationRequest(
                                adRef.get(),
                                createAdInfo((AdView) adRef.get(), null, null),
                                "FacebookBanner"
                        )
                );

                // When this returns true, the publisher's listener never hears of the load.
                if (blockIfNoConfig(adConfig, AdFormat.BANNER)) return;

                adController = adConfig.getSession();

                if (adController != null) {
                    adController.onAdLoaded(adConfig.getAdInstance());
                }

                if (externalListener != null) {
                    externalListener.onAdLoaded(ad);
                }
            }
        }

        @Override
        public void onError(com.facebook.ads.Ad ad, AdError adError) {
            if (externalListener != null) {
                externalListener.onError(ad, adError);
            }
        }

        @Override
        public void onAdClicked(com.facebook.ads.Ad ad) {
            if (externalListener != null) {
                externalListener.onAdClicked(ad);
            }
        }

        @Override
        public void onLoggingImpression(com.facebook.ads.Ad ad) {
            if (externalListener != null) {
                externalListener.onLoggingImpression(ad);
            }
        }
    };
    /**
     * The publisher's listener taken from the params; it may be null, which is why each callback
     * checks it.
     */
    public final com.facebook.ads.AdListener externalListener;

    public FacebookBannerAdapter2(@NonNull MediationParams params) {
        super(params);
        externalListener = (com.facebook.ads.AdListener) params.getAdListener();
        prepareAd();
    }

    @NonNull
    public AdInfo2 createAdInfo(AdView ad, String eventKey, Object extra) {
        return new AdInfo2(AdSdk.FACEBOOK, ad, AdFormat.BANNER, ad.getPlacementId());
    }

    @Override
    public void registerCallbacks() {

    }

    @Override
    public void unregisterCallbacks() {

    }

    /**
     * Returns the internal listener, not the publisher's, so a load passes the checks above before
     * it is forwarded.
     */
    @Nullable
    @Override
    public Object getLoadListener() {
        return listener;
    }
}
