// Config of YANDEX rewarded ads: the "rewarded" section of the network's SDK config and its reflection paths.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class YandexRewardedConfig extends AdNetworkConfig3 {
    @Nullable
    public final JSONObject config;

    public YandexRewardedConfig(@Nullable JSONObject json) {
        // The section's reflection paths (obj, wv, data, in_data, res) are parsed by AdNetworkConfig3.
        super(json, "rewarded");
        config = json;
    }
}
