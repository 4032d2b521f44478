// Config of FACEBOOK rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class FacebookRewardedConfig {
    @Nullable
    public final JSONObject config;

    public FacebookRewardedConfig(@Nullable JSONObject json) {
        config = json;
    }
}
