// Config of PANGLE rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PangleRewardedConfig {
    @Nullable
    public final JSONObject config;

    public PangleRewardedConfig(@Nullable JSONObject json) {
        config = json;
    }
}
