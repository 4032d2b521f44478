// Config of BIGO_ADS rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BigoRewardedConfig {
    @Nullable
    public final JSONObject config;

    public BigoRewardedConfig(@Nullable JSONObject json) {
        config = json;
    }
}
