// Config of PANGLE pangleconfig ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PangleConfig {
    @Nullable
    public final JSONObject config;

    public PangleConfig(@Nullable JSONObject json) {
        config = json;
    }
}
