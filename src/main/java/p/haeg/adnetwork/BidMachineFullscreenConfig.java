// Config of BidMachine full-screen ads: the network's section for one format.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BidMachineFullscreenConfig {
    @Nullable
    public final JSONObject config;

    public BidMachineFullscreenConfig(@Nullable JSONObject json, String formatKey) {
        config = json != null ? json.optJSONObject(formatKey) : null;
    }
}
