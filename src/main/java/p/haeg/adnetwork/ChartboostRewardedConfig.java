// Config of CHARTBOOST rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class ChartboostRewardedConfig {
    @Nullable
    public final JSONObject config;

    public ChartboostRewardedConfig(@Nullable JSONObject json) {
        config = json;
    }
}
