// Config of YANDEX banner ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class YandexBannerConfig extends AdNetworkConfig3 {
    @Nullable
    public final JSONObject config;

    public YandexBannerConfig(@Nullable JSONObject json) {
        // The "banner" section's reflection paths (obj, wv, data, in_data) are parsed by AdNetworkConfig3.
        super(json, "banner");
        config = json;
    }
}
