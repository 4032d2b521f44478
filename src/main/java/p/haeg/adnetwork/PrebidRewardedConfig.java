// Config of PREBID rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PrebidRewardedConfig extends PrebidBaseConfig {
    public PrebidRewardedConfig(@Nullable JSONObject json) {
        super(json, "rewarded");
    }
}
