// Config of YANDEX banner ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class YandexBannerConfig {
    @Nullable
    public final JSONObject config;

    public YandexBannerConfig(@Nullable JSONObject json) {
        config = json;
    }
}
