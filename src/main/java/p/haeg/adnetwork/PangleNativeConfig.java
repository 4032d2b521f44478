// Config of PANGLE native ads: the "native" section of the network's SDK config, kept for its adapters: the paths
// AdNetworkJsonConfig reads (the media data among them), the ad's JSON ("json_data") and its landing page's
// ("landing_page"; the section names are the plainest for these paths, no file gives them).
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class PangleNativeConfig extends AdNetworkJsonConfig {
    /** Where the ad's JSON is held (me, then keys), at most md deep, and the field of its creative id (value). */
    @NonNull
    public final RefJsonConfigAdNetworksDetails jsonData;
    /** The ad JSON's field of the landing page (key) and the depth its full URL is searched at (md). */
    @NonNull
    public final RefGenericConfigAdNetworksDetails landingPage;

    public PangleNativeConfig(@Nullable JSONObject json) {
        super(json, "native");
        JSONObject section = getJson();
        JSONObject data = section != null ? section.optJSONObject("json_data") : null;
        jsonData = data != null ? getGson().fromJson(data.toString(), RefJsonConfigAdNetworksDetails.class)
                : new RefJsonConfigAdNetworksDetails();
        JSONObject landing = section != null ? section.optJSONObject("landing_page") : null;
        landingPage = landing != null ? getGson().fromJson(landing.toString(), RefGenericConfigAdNetworksDetails.class)
                : new RefGenericConfigAdNetworksDetails();
    }
}
