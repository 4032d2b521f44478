// Config of AMAZON banner ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AmazonBannerConfig {
    @Nullable
    public final JSONObject config;

    public AmazonBannerConfig(@Nullable JSONObject json) {
        config = json;
    }
}
