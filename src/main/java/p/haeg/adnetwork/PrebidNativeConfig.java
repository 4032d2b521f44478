// Config of PREBID native ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PrebidNativeConfig {
    @Nullable
    public final JSONObject config;

    public PrebidNativeConfig(@Nullable JSONObject json) {
        config = json;
    }
}
