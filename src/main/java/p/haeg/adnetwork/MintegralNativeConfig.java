// Config of MINTEGRAL native ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MintegralNativeConfig {
    @Nullable
    public final JSONObject config;

    public MintegralNativeConfig(@Nullable JSONObject json) {
        config = json;
    }
}
