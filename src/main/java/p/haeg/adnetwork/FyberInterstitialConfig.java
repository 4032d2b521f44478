// Config of FYBER interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class FyberInterstitialConfig {
    @Nullable
    public final JSONObject config;

    public FyberInterstitialConfig(@Nullable JSONObject json) {
        config = json;
    }
}
