// Config of UNITY interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class UnityInterstitialConfig {
    @Nullable
    public final JSONObject config;

    public UnityInterstitialConfig(@Nullable JSONObject json) {
        config = json;
    }
}
