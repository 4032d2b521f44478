// Config of IRONSOURCE interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class IronSourceInterstitialConfig {
    @Nullable
    public final JSONObject config;

    public IronSourceInterstitialConfig(@Nullable JSONObject json) {
        config = json;
    }
}
