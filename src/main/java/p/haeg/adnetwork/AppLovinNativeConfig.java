// Config of APPLOVIN native ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AppLovinNativeConfig {
    @Nullable
    public final JSONObject config;

    public AppLovinNativeConfig(@Nullable JSONObject json) {
        config = json;
    }
}
