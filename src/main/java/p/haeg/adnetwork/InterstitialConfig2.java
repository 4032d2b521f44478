/*
 * Loads the "interstitial" section of a JSON config and fills two details objects from it, after
 * the superclass is built with the AdMob interstitial reflection id. The constructor picks the
 * section first and then runs loadConfig, which runs the superclass's loading and then fills
 * tagConfig, a field declared in the superclass, from "tag" and objConfig from "obj". A missing or
 * non-object key gives a default-constructed instance.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class InterstitialConfig2 extends AdConfigBase {

    public RefGenericConfigAdNetworksDetails objConfig;

    public InterstitialConfig2(@Nullable JSONObject json) {
        super(ReflectionId.ADMOB_INTERSTITIAL_CID, json, "interstitial");

        // The "interstitial" section replaces adNetworkData only when it is a JSON object.
        if(json != null && json.optJSONObject("interstitial") != null) {
            adNetworkData = json.optJSONObject("interstitial");
        }

        // Runs after the section is chosen, so both loaders read it rather than the data the
        // superclass set.
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        loadTagConfig();
        loadObjConfig();
    }

    public RefGenericConfigAdNetworksDetails getObjConfig() {
        return objConfig;
    }

    public final void loadObjConfig() {
        JSONObject objConfigJson = adNetworkData.optJSONObject("obj");
        if (objConfigJson == null) {
            objConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            objConfig = gson.fromJson(objConfigJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void loadTagConfig() {
        JSONObject tagConfigJson = adNetworkData.optJSONObject("tag");
        if (tagConfigJson == null) {
            tagConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            // Unlike objConfig, the tag section is parsed into the JSON-style details type.
            tagConfig = gson.fromJson(tagConfigJson.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

}
