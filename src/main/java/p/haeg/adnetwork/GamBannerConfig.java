/*
 * GAM banner configuration: takes the "banner" object of the JSON as adJson, runs the base parse,
 * then reads "tag" into tagDetails.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class GamBannerConfig extends AdConfigBase {

    public GamBannerConfig(@Nullable JSONObject json) {
        super(ReflectionId.GAM_BANNER_CID, null, null);
        // If the JSON or its "banner" object is missing, adJson keeps what the base constructor
        // left.
        if (json != null && json.optJSONObject("banner") != null) {
            adJson = json.optJSONObject("banner");
        }
        parseConfig();
    }

    @Override
    public void parseConfig() {
        super.parseConfig();
        parseTagDetails();
    }

    public final void parseTagDetails() {
        JSONObject tag = adJson.optJSONObject("tag");
        // A missing "tag" yields an empty details object instead of null.
        if (tag == null) {
            tagDetails = new RefJsonConfigAdNetworksDetails();
            return;
        }
        tagDetails = jsonMapper.fromJson(tag.toString(), RefJsonConfigAdNetworksDetails.class);
    }
}
