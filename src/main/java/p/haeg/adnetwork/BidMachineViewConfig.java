// Config of BidMachine banner and native ads: the network's section for one format.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BidMachineViewConfig extends AdNetworkConfig3 {
    @Nullable
    public final JSONObject config;

    public BidMachineViewConfig(@Nullable JSONObject json, String formatKey) {
        // The section's reflection paths (obj, wv, data, in_data) are parsed by AdNetworkConfig3.
        super(json, formatKey);
        config = json != null ? json.optJSONObject(formatKey) : null;
    }
}
