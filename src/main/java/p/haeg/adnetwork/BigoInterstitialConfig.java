// Config of BIGO_ADS interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BigoInterstitialConfig {
    @Nullable
    public final JSONObject config;

    public BigoInterstitialConfig(@Nullable JSONObject json) {
        config = json;
    }
}
