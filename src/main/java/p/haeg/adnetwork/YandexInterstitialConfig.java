// Config of YANDEX interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class YandexInterstitialConfig {
    @Nullable
    public final JSONObject config;

    public YandexInterstitialConfig(@Nullable JSONObject json) {
        config = json;
    }
}
