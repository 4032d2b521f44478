package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * JSON ad data tied to the GAM rewarded interstitial reflection id.
 */
public final class GamRewardedInterstitialAdData extends AdConfigBase {

    /** The pollers for the shown activity (adpc, null without one) and its player (epdpc), and the ad object (obj). */
    @Nullable
    public RefDynamicPollerConfigAdNetworksDetails adpcConfig;
    public RefDynamicPollerConfigAdNetworksDetails epdpcConfig;
    public RefGenericConfigAdNetworksDetails genericConfig;

    public GamRewardedInterstitialAdData(JSONObject json) {
        super(json, ReflectionId.GAM_REWARDED_INTERSTITIAL_CID);
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        tagConfig = read("tag", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
        genericConfig = read("obj", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
        adpcConfig = read("adpc", RefDynamicPollerConfigAdNetworksDetails.class, null);
        epdpcConfig = read("epdpc", RefDynamicPollerConfigAdNetworksDetails.class, new RefDynamicPollerConfigAdNetworksDetails());
    }

}
