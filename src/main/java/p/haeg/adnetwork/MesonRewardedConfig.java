// Config of MESON rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MesonRewardedConfig {
    @Nullable
    public final JSONObject config;

    public MesonRewardedConfig(@Nullable JSONObject json) {
        config = json;
    }
}
