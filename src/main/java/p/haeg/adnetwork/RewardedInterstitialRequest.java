// Config of ADMOB rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class RewardedInterstitialRequest {
    @Nullable
    public final JSONObject config;

    public RewardedInterstitialRequest(@Nullable JSONObject json) {
        config = json;
    }
}
