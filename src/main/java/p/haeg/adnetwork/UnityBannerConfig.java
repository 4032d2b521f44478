// Config of UNITY banner ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class UnityBannerConfig {
    @Nullable
    public final JSONObject config;

    public UnityBannerConfig(@Nullable JSONObject json) {
        config = json;
    }
}
