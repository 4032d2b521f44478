// Config of ADMOB rewarded ads: the "rewarded" section of the network's SDK config, with the paths to the ad's
// JSON (tag), the ad object (obj), the pollers for the shown activity (adpc) and its player (epdpc), and the size.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class AdMobRewardedConfig extends AdConfigBase implements DimensionProvider {
    /**
     * The width, height and density getters all delegate to this, which is built from the same
     * json and "rewarded" key as the base.
     */
    public final RewardedBaseConfig rewardedBaseConfig;
    public RefDynamicPollerConfigAdNetworksDetails adpcConfig;
    public RefDynamicPollerConfigAdNetworksDetails epdpcConfig;
    public RefGenericConfigAdNetworksDetails genericConfig;

    public AdMobRewardedConfig(@Nullable JSONObject json) {
        super(null, json, "rewarded");
        rewardedBaseConfig = new RewardedBaseConfig(json, "rewarded");
        // loadConfig runs last, once both the base and rewardedBaseConfig are set.
        loadConfig();
    }

    @Override
    public void loadConfig() {
        // The base loads its own part first, so these four reads follow it. Each key gets a fresh
        // default instance as its fallback. tagConfig is inherited from the base, and the other
        // three are this class's fields.
        super.loadConfig();
        tagConfig = read("tag", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
        genericConfig = read("obj", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
        adpcConfig = read("adpc", RefDynamicPollerConfigAdNetworksDetails.class, new RefDynamicPollerConfigAdNetworksDetails());
        epdpcConfig = read("epdpc", RefDynamicPollerConfigAdNetworksDetails.class, new RefDynamicPollerConfigAdNetworksDetails());
    }

    @Override
    public int getWidth() { return rewardedBaseConfig.getWidth(); }

    @Override
    public int getHeight() { return rewardedBaseConfig.getHeight(); }

    @Override
    public int getDensity() { return rewardedBaseConfig.getDensity(); }

    /**
     * These final getters return the public fields, which a later loadConfig call can reassign.
     */
    public final RefDynamicPollerConfigAdNetworksDetails getAdpcConfig() { return adpcConfig; }

    public final RefDynamicPollerConfigAdNetworksDetails getEpdpcConfig() { return epdpcConfig; }

    public final RefGenericConfigAdNetworksDetails getGenericConfig() { return genericConfig; }
}
