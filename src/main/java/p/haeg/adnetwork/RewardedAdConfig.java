/*
 * Rewarded-format settings; besides the base parsing, it reads network details from the config's
 * "data" object.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class RewardedAdConfig extends AdConfigBase {
    public RefJsonConfigAdNetworksDetails adNetworksDetails;

    public RewardedAdConfig(@Nullable JSONObject json) {
        super(json, "rewarded");
    }

    @Override
    public void parseData() {
        super.parseData();
        // Runs after the base parseData. Without a "data" object adNetworksDetails is an empty
        // default; otherwise Gson parses that object's JSON text.
        loadAdNetworksDetails();
    }

    public final void loadAdNetworksDetails() {
        JSONObject details = config.optJSONObject("data");
        if(details == null){
            adNetworksDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            adNetworksDetails = gson.fromJson(details.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }
}
