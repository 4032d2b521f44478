// Config of BIGO_ADS interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BigoInterstitialConfig extends AdNetworkConfig3 {
    @Nullable
    public final JSONObject config;

    public BigoInterstitialConfig(@Nullable JSONObject json) {
        // The "interstitial" section's reflection paths (obj, wv, data, in_data) are parsed by AdNetworkConfig3.
        super(json, "interstitial");
        config = json;
    }
}
