// Config of GAM interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class GamInterstitialConfig {
    @Nullable
    public final JSONObject config;

    public GamInterstitialConfig(@Nullable JSONObject json) {
        config = json;
    }
}
