// Config of YANDEX rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class YandexRewardedConfig extends AdNetworkConfig3 {
    @Nullable
    public final JSONObject config;

    public YandexRewardedConfig(@Nullable JSONObject json) {
        // The "rewarded" section's reflection paths (obj, wv, data, in_data) are parsed by AdNetworkConfig3.
        super(json, "rewarded");
        config = json;
    }
}
