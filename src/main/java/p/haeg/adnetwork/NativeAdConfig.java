// Config of YANDEX banner ads: the banner section of the network's SDK config, with the paths to the
// banner's native-ad structure (JSON) and to its MRAID data.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

public class NativeAdConfig extends AdNetworkConfigData {
    @NonNull
    private final RefGenericConfigAdNetworksDetails structureDetails;

    public NativeAdConfig(@Nullable JSONObject json) {
        super(json, "banner");
        // A missing "structure" section gives empty details, as the other sections do.
        JSONObject structure = getJson() != null ? getJson().optJSONObject("structure") : null;
        structureDetails = structure != null
                ? getGson().fromJson(structure.toString(), RefGenericConfigAdNetworksDetails.class)
                : new RefGenericConfigAdNetworksDetails();
    }

    /** Where the banner keeps its native-ad JSON. */
    @NonNull
    public RefGenericConfigAdNetworksDetails getBannerStructureConfig() {
        return structureDetails;
    }

    /** Where the banner keeps its MRAID data (the "data" section). */
    @NonNull
    public RefStringConfigAdNetworksDetails getBannerDataConfig() {
        return getDataDetails();
    }
}
