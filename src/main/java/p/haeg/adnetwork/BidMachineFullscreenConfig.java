// Config of BidMachine full-screen ads: the network's section for one format.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;

import org.json.JSONObject;

public class BidMachineFullscreenConfig extends AdNetworkConfig3 {
    @Nullable
    public final JSONObject config;

    public BidMachineFullscreenConfig(@Nullable JSONObject json, String formatKey) {
        // The section's reflection paths (obj, wv, data, in_data) are parsed by AdNetworkConfig3.
        super(json, formatKey);
        config = json != null ? json.optJSONObject(formatKey) : null;
    }

    /** The delays for polling the ad's player: the section's "dpc" entry, null when it has none. */
    @Nullable
    public RefDynamicPollerConfigAdNetworksDetails getDynamicPollerDetails() {
        JSONObject dpc = config != null ? config.optJSONObject("dpc") : null;
        return dpc != null ? getGson().fromJson(dpc.toString(), RefDynamicPollerConfigAdNetworksDetails.class) : null;
    }
}
