// Config of INMOBI banner ads: the banner section of the network's SDK config and its reflection paths.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class InMobiSource extends AdConfigBase {

    public InMobiSource(@Nullable JSONObject json) {
        super(json, "banner");
        loadConfig();
        tagConfig = read("tag", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
    }
}
