/*
 * Native-ad configuration read from the "native" section of the JSON. After the base parse, it
 * fills networkDetails from "data", maxDisplays from nt_obj.md and adType from "type". The
 * defaults of 2 and 1 are set before parsing, so a missing section, object or key keeps them.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class AdMobNativeConfig extends AdConfigBase {

    public int adType;
    public int maxDisplays;
    public RefJsonConfigAdNetworksDetails networkDetails;

    public AdMobNativeConfig(@Nullable JSONObject json) {
        super(ReflectionId.ADMOB_NATIVE_CID, null, null);
        maxDisplays = 2;
        adType = 1;
        // Without a "native" object, adJson keeps what the base constructor left.
        if (json != null && json.has("native")) {
            adJson = json.optJSONObject("native");
        }
        parseConfig();
    }

    @Override
    public void parseConfig() {
        super.parseConfig();
        parseDataDetails();
        parseNativeObject();
        parseType();
    }

    public final void parseNativeObject() {
        JSONObject nativeObj = adJson != null ? adJson.optJSONObject("nt_obj") : null;
        if (nativeObj != null) {
            maxDisplays = nativeObj.optInt("md", 2);
        }
    }

    public final void parseDataDetails() {
        JSONObject dataObj = adJson != null ? adJson.optJSONObject("data") : null;
        // A missing "data" object yields an empty details object instead of null.
        if (dataObj == null) {
            networkDetails = new RefJsonConfigAdNetworksDetails();
            return;
        }
        networkDetails = jsonMapper.fromJson(dataObj.toString(), RefJsonConfigAdNetworksDetails.class);
    }

    public final void parseType() {
        if (adJson != null) {
            adType = adJson.optInt("type", 1);
        }
    }

}
