// Config of IRONSOURCE rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class IronSourceRewardedConfig {
    @Nullable
    public final JSONObject config;

    public IronSourceRewardedConfig(@Nullable JSONObject json) {
        config = json;
    }
}
