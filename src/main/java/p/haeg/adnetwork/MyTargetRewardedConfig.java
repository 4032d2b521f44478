// Config of MYTARGET rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MyTargetRewardedConfig {
    @Nullable
    public final JSONObject config;

    public MyTargetRewardedConfig(@Nullable JSONObject json) {
        config = json;
    }
}
