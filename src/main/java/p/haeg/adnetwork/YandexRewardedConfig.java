// Config of YANDEX rewarded ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class YandexRewardedConfig {
    @Nullable
    public final JSONObject config;

    public YandexRewardedConfig(@Nullable JSONObject json) {
        config = json;
    }
}
