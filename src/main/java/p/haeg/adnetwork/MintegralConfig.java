// Config of MINTEGRAL mintegralconfig ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MintegralConfig {
    @Nullable
    public final JSONObject config;

    public MintegralConfig(@Nullable JSONObject json) {
        config = json;
    }
}
