// Config of APPLOVIN banner ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AppLovinBannerConfig {
    @Nullable
    public final JSONObject config;

    public AppLovinBannerConfig(@Nullable JSONObject json) {
        config = json;
    }
}
