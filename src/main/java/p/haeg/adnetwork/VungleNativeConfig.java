// Config of VUNGLE native ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class VungleNativeConfig {
    @Nullable
    public final JSONObject config;

    public VungleNativeConfig(@Nullable JSONObject json) {
        config = json;
    }
}
