/*
 * Builds the adapter for a rewarded ad under AdSdk.APPLOVIN. It fetches the shared rewarded config
 * and wraps the ad in an AppLovinAdRequest keyed by the mediator's placement value. It stores that
 * request on the params, then picks the adapter class by what the request reports the ad to be.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class AppLovinRewardedFactory {

    @NonNull
    public AdAdapter createAdapter(@NonNull AdNetworkParams params) {

        AdConfigManager manager = AdConfigManager.getInstance();
        RewardedAdapter config = (RewardedAdapter) manager.getAdapterInstance(AdSdk.APPLOVIN, AdFormat.REWARDED);
        // The key name depends on the mediating SDK: under ADMOB or GAM the value is read from
        // "zone_id", under any other SDK from "placement_id".
        String zoneKey = getPlacementKey(params.getMediatorExtraData().getSdk());
        AppLovinAdRequest rewardedAd = new AppLovinAdRequest(
                config,
                params.getMediatorExtraData().getSdk(),
                AdFormat.REWARDED,
                ReflectionId.APPLOVIN_REWARDED_OBJECT,
                ReflectionId.APPLOVIN_REWARDED_JSON,
                ReflectionId.APPLOVIN_REWARDED_CID,
                params.getMediatorExtraData().getValue(zoneKey));
        rewardedAd.setAdRef(new WeakReference<>(params.getAdView()));

        // The adapters below get the same params object, which by then carries this request.
        params.setAdWrapper(rewardedAd);

        // Interstitial is checked first, so an ad reporting both kinds gets the interstitial
        // adapter. An ad reporting neither falls back to AppLovinRewardedAdapter.
        if (rewardedAd.isInterstitial()) {
            return new AppLovinInterstitialAdapter(params);
        } else if (rewardedAd.isRewardedAd()) {
            return new RewardedAppLovinAd(params);
        } else {
            return new AppLovinRewardedAdapter(params);
        }
    }

    public final String getPlacementKey(AdSdk mediationNetwork) {
        switch (mediationNetwork) {
            case ADMOB:
            case GAM:
                return "zone_id";
            default:
                return "placement_id";
        }
    }
}
