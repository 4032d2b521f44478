// Config of FACEBOOK banner ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class FacebookBannerConfig {
    @Nullable
    public final JSONObject config;

    public FacebookBannerConfig(@Nullable JSONObject json) {
        config = json;
    }
}
