// Config of MINTEGRAL interstitial ads: the interstitial section of the network's SDK config and its reflection paths.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

public class MintegralConfig extends AdConfigBase {
    /** Where the ad's close listener sits under the activity, and the key of its unit id among the mediator's values. */
    @NonNull
    public final RefStringConfigAdNetworksDetails closeConfig;

    public MintegralConfig(@Nullable JSONObject json) {
        super(json, "interstitial");
        loadConfig();
        tagConfig = read("tag", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
        // No file names the section's key: "fc" (force close), as the paths are named cid, tag, wv.
        closeConfig = read("fc", RefStringConfigAdNetworksDetails.class, new RefStringConfigAdNetworksDetails());
    }

    @NonNull
    public RefStringConfigAdNetworksDetails getCloseConfig() {
        return closeConfig;
    }
}
