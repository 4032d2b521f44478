// Config of INMOBI rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class InMobiRewardedConfig {
    @Nullable
    public final JSONObject config;

    public InMobiRewardedConfig(@Nullable JSONObject json) {
        config = json;
    }
}
