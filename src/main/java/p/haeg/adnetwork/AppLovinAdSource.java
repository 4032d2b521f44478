// Config of APPLOVIN applovinadsource ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AppLovinAdSource {
    @Nullable
    public final JSONObject config;

    public AppLovinAdSource(@Nullable JSONObject json) {
        config = json;
    }
}
