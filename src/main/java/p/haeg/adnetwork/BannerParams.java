// Config of CHARTBOOST banner ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BannerParams {
    @Nullable
    public final JSONObject config;

    public BannerParams(@Nullable JSONObject json) {
        config = json;
    }
}
