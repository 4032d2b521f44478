// Config of APPLOVIN rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class RewardedAdapter {
    @Nullable
    public final JSONObject config;

    public RewardedAdapter(@Nullable JSONObject json) {
        config = json;
    }
}
