// Config of IRONSOURCE adeventlistener2 ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AdEventListener2 {
    @Nullable
    public final JSONObject config;

    public AdEventListener2(@Nullable JSONObject json) {
        config = json;
    }
}
