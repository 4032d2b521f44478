// Config of CHARTBOOST banner ads: the banner section of the network's SDK config and its reflection paths
// (the creative id under cid, the banner's Ad object, and the JSON holding the creative id).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class BannerParams extends AdConfigBase {
    /** The path to the Chartboost Ad object behind the banner view. */
    public RefGenericConfigAdNetworksDetails adObject = new RefGenericConfigAdNetworksDetails();
    /** The path to the JSON holding the creative id; null when the config names none. */
    @Nullable
    public RefJsonConfigAdNetworksDetails cridDetails;

    public BannerParams(@Nullable JSONObject json) {
        super(json, "banner");
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        adObject = read("ad", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
        JSONObject crid = section().optJSONObject("crid");
        cridDetails = crid != null ? gson.fromJson(crid.toString(), RefJsonConfigAdNetworksDetails.class) : null;
    }
}
