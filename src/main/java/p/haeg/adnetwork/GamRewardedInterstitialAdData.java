/*
 * Builds a rewarded interstitial request from JSON, tagged with the GAM rewarded interstitial CID
 * reflection id.
 */
package p.haeg.adnetwork;

import org.json.JSONObject;

public final class GamRewardedInterstitialAdData extends RewardedInterstitialRequest {


    public GamRewardedInterstitialAdData(JSONObject json) {
        super(json, ReflectionId.GAM_REWARDED_INTERSTITIAL_CID);
    }

}
