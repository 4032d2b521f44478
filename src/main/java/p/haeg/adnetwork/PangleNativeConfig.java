// Config of PANGLE native ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PangleNativeConfig {
    @Nullable
    public final JSONObject config;

    public PangleNativeConfig(@Nullable JSONObject json) {
        config = json;
    }
}
