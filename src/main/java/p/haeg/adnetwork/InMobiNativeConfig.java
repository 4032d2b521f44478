// Config of INMOBI native ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class InMobiNativeConfig {
    @Nullable
    public final JSONObject config;

    public InMobiNativeConfig(@Nullable JSONObject json) {
        config = json;
    }
}
