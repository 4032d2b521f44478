package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

/** UNITY rewarded ads' config: the "rewarded" section and its reflection paths (cid, wv, tag, data). */
public class RewardedConfig extends AdConfigBase {
    public RefJsonConfigAdNetworksDetails dataConfig = new RefJsonConfigAdNetworksDetails();

    public RewardedConfig(@Nullable JSONObject rawJson) {
        // Reads the "rewarded" section of the raw config; a null input gives an empty section.
        super(rawJson, "rewarded");
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        tagConfig = read("tag", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
        dataConfig = read("data", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
    }

    /** The path to the payload the ad was served with (its cid is read out of it). */
    public RefJsonConfigAdNetworksDetails getDataConfig() { return dataConfig; }
}
