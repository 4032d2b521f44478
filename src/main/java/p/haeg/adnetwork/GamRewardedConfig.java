/*
 * Builds the GAM rewarded configuration from JSON. The base class handles the "rewarded" section,
 * a RewardedBaseConfig supplies width, height and density, and five sub-sections are parsed with
 * Gson into details objects. Each loader reads one key from adConfig and falls back to an empty
 * details object when the key is missing or is not an object. loadConfig runs at the end of the
 * constructor, after adConfig may have been replaced, so every sub-section is read from the
 * "rewarded" object when one exists.
 */
package p.haeg.adnetwork;

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * GamRewardedConfig extends AdConfigBase to provide configuration settings specific to GAM (Google Ad Manager) Rewarded ads.
 * It also implements DimensionProvider.
 *
 * <p>
 * This class holds various configuration objects like tag, generic, adpc, epdpc, and prebid_epdpc.
 * </p>
 *
 * <p>
 * The DimensionProvider implementation is delegated to the rewardedBaseConfig.
 * </p>
 *
 */
public final class GamRewardedConfig extends AdConfigBase implements DimensionProvider {

    /**
     * The dimension source; getWidth, getHeight and getDensity all delegate to it.
     */
    public final RewardedBaseConfig rewardedBaseConfig;

    /**
     * Poller details for the adpc, epdpc and prebid_epdpc keys, assigned in loadConfig.
     */
    public RefDynamicPollerConfigAdNetworksDetails adpcConfig;
    public RefDynamicPollerConfigAdNetworksDetails epdpcConfig;
    public RefDynamicPollerConfigAdNetworksDetails prebidEpdpcConfig;
    /**
     * Parsed from the "obj" key.
     */
    public RefGenericConfigAdNetworksDetails genericConfig;

    public GamRewardedConfig(JSONObject config) {
        super(ReflectionId.GAM_REWARDED_CID, config, "rewarded");
        this.rewardedBaseConfig = new RewardedBaseConfig(config, "rewarded");
        // When the "rewarded" section is an object it replaces adConfig. Otherwise adConfig keeps the
        // value set by super.
        if (config != null && config.optJSONObject("rewarded") != null) {
            adConfig = config.optJSONObject("rewarded");
        }
        // Runs after adConfig is settled, so all loaders read the same object.
        loadConfig();
    }

    @Override
    public int getWidth() {
        return rewardedBaseConfig.getWidth();
    }

    @Override
    public int getHeight() {
        return rewardedBaseConfig.getHeight();
    }

    @Override
    public int getDensity() {
        return rewardedBaseConfig.getDensity();
    }

    @Override
    public void loadConfig() {
        // super.loadConfig runs first and the five sub-sections follow in a fixed order. Every
        // loader calls adConfig.optJSONObject, so adConfig must be non-null by this point.
        super.loadConfig();
        loadTagConfig();
        loadGenericConfig();
        loadAdpcConfig();
        loadEpdpcConfig();
        loadPrebidEpdpcConfig();
    }

    public final void loadPrebidEpdpcConfig() {
        // optJSONObject returns null both for a missing key and for a non-object value such as
        // "prebid_epdpc": 5, and either case yields an empty details object.
        JSONObject prebidEpdpc = adConfig.optJSONObject("prebid_epdpc");
        if (prebidEpdpc == null) {
            this.prebidEpdpcConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            this.prebidEpdpcConfig = gson.fromJson(prebidEpdpc.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    public final void loadEpdpcConfig() {
        JSONObject epdpc = adConfig.optJSONObject("epdpc");
        if (epdpc == null) {
            this.epdpcConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            this.epdpcConfig = gson.fromJson(epdpc.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    public final void loadAdpcConfig() {
        JSONObject adpc = adConfig.optJSONObject("adpc");
        if (adpc == null) {
            this.adpcConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            this.adpcConfig = gson.fromJson(adpc.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    public final void loadGenericConfig() {
        // The generic section is read from the "obj" key.
        JSONObject generic = adConfig.optJSONObject("obj");
        if (generic == null) {
            this.genericConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            this.genericConfig = gson.fromJson(generic.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void loadTagConfig() {
        JSONObject tag = adConfig.optJSONObject("tag");
        if (tag == null) {
            // tagConfig is inherited, so this overwrites whatever value the base class holds.
            this.tagConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            this.tagConfig = gson.fromJson(tag.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final RefGenericConfigAdNetworksDetails getGenericConfig() {
        return genericConfig;
    }

    public final RefDynamicPollerConfigAdNetworksDetails getEpdpcConfig() {
        return epdpcConfig;
    }

    public final RefDynamicPollerConfigAdNetworksDetails getAdpcConfig() {
        return adpcConfig;
    }
}
