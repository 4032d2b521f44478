// Config of FACEBOOK interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class FacebookInterstitialConfig {
    @Nullable
    public final JSONObject config;

    public FacebookInterstitialConfig(@Nullable JSONObject json) {
        config = json;
    }
}
