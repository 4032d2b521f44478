// Config of MINTEGRAL banner ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MintegralBannerConfig {
    @Nullable
    public final JSONObject config;

    public MintegralBannerConfig(@Nullable JSONObject json) {
        config = json;
    }
}
