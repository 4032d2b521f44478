// Config of PANGLE interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PangleInterstitialConfig {
    @Nullable
    public final JSONObject config;

    public PangleInterstitialConfig(@Nullable JSONObject json) {
        config = json;
    }
}
