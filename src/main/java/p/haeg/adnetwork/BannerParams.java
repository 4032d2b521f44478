// Config of CHARTBOOST banner ads: the banner section of the network's SDK config and its reflection paths
// (the creative id under cid, the banner's Ad object, the JSON holding the creative id, the banner view under GAM),
// each under its field's name.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class BannerParams extends AdConfigBase {
    /** The path to the Chartboost Ad object (the Banner) behind the banner view. */
    public RefGenericConfigAdNetworksDetails adObject = new RefGenericConfigAdNetworksDetails();
    /** The path to the banner's view inside a GAM banner. */
    public RefGenericConfigAdNetworksDetails details = new RefGenericConfigAdNetworksDetails();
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
        adObject = read("adObject", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
        details = read("details", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
        JSONObject crid = section().optJSONObject("cridDetails");
        cridDetails = crid != null ? gson.fromJson(crid.toString(), RefJsonConfigAdNetworksDetails.class) : null;
    }
}
