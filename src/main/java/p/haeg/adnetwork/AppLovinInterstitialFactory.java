/*
 * Chooses the AppLovin interstitial wrapper for a mediated ad. createInterstitial builds an
 * AppLovinAdRequest from the registered AppLovin interstitial source, the mediator's SDK and its
 * placement value. It attaches the ad view weakly and stores the request on the params. The
 * request then selects a VAST wrapper, an adapter-based wrapper or AppLovinInterstitialAdapter2.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class AppLovinInterstitialFactory {
    @NonNull
    public AdAdapter createInterstitial(final AdNetworkParams adNetworkMediationParams) {
        // The placement value is read from the mediator's extra data under the key that
        // getPlacementKey returns; an ADMOB mediator, for example, is read under "zone_id".
        AppLovinAdRequest request = new AppLovinAdRequest((AppLovinAdSource) AdConfigManager.getInstance().getAdapterInstance(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL),
                adNetworkMediationParams.getMediatorExtraData().getAdSdk(),
                AdFormat.INTERSTITIAL,
                ReflectionId.APPLOVIN_INTERSTITIAL_OBJECT,
                ReflectionId.APPLOVIN_INTERSTITIAL_JSON,
                ReflectionId.APPLOVIN_INTERSTITIAL_CID,
                adNetworkMediationParams.getMediatorExtraData().getValue(getPlacementKey(adNetworkMediationParams.getMediatorExtraData().getAdSdk())));
        // A weak reference, so the request does not keep the ad view alive.
        request.setAdRef(new WeakReference<>(adNetworkMediationParams.getAdView()));
        adNetworkMediationParams.setAdWrapper(request);

        // The VAST check comes first; only non-VAST requests are split on isAdapterBased.
        if (request.isVast()) {
            return new AppLovinVastInterstitialWrapper(adNetworkMediationParams);
        } else {
            boolean configFromJsValue = request.isAdapterBased();
            if (configFromJsValue) {
                return new AppLovinInterstitialAdapter(adNetworkMediationParams);
            } else {
                return new AppLovinInterstitialAdapter2(adNetworkMediationParams);
            }
        }

    }

    public final String getPlacementKey(AdSdk adSdk) {
        // ADMOB and GAM mediators carry the placement under "zone_id"; every other SDK uses
        // "placement_id".
        switch (adSdk) {
            case ADMOB:
            case GAM:
                return "zone_id";
            default:
                return "placement_id";
        }
    }
}
