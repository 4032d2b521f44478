// Config of MESON interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MesonInterstitialConfig {
    @Nullable
    public final JSONObject config;

    public MesonInterstitialConfig(@Nullable JSONObject json) {
        config = json;
    }
}
