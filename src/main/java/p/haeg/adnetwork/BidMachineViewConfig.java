// Config of BidMachine banner and native ads: the network's section for one format.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BidMachineViewConfig {
    @Nullable
    public final JSONObject config;

    public BidMachineViewConfig(@Nullable JSONObject json, String formatKey) {
        config = json != null ? json.optJSONObject(formatKey) : null;
    }
}
