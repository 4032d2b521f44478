// Config of INMOBI inmobisource ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class InMobiSource {
    @Nullable
    public final JSONObject config;

    public InMobiSource(@Nullable JSONObject json) {
        config = json;
    }
}
