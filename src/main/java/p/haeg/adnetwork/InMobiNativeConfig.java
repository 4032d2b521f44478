// Config of INMOBI native ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class InMobiNativeConfig {
    @Nullable
    public final JSONObject config;

    public InMobiNativeConfig(@Nullable JSONObject json) {
        config = json;
    }

    /** The path to the InMobi native ad in the mediator's object: the "native" section's "obj". */
    @NonNull
    public RefGenericConfigAdNetworksDetails adNetworkDetails() {
        JSONObject section = config != null ? config.optJSONObject("native") : null;
        JSONObject obj = section != null ? section.optJSONObject("obj") : null;
        return obj != null ? new Gson().fromJson(obj.toString(), RefGenericConfigAdNetworksDetails.class)
                : new RefGenericConfigAdNetworksDetails();
    }
}
