// Config of MOLOCO rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MolocoRewardedConfig {
    @Nullable
    public final JSONObject config;

    public MolocoRewardedConfig(@Nullable JSONObject json) {
        config = json;
    }
}
