// Config of ADMOB rewarded interstitial ads: the network's SDK config, with the paths to the ad's JSON (tag), the ad
// object (obj), and the pollers for the shown activity (adpc) and its player (epdpc).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class RewardedInterstitialRequest extends AdConfigBase {
    @Nullable
    public RefDynamicPollerConfigAdNetworksDetails adpcConfig;
    public RefDynamicPollerConfigAdNetworksDetails epdpcConfig;
    public RefGenericConfigAdNetworksDetails genericConfig;

    public RewardedInterstitialRequest(@Nullable JSONObject json) {
        this(json, null);
    }

    /** The same paths, with the reflection id of the network whose ad they lead in (GAM's reads them too). */
    protected RewardedInterstitialRequest(@Nullable JSONObject json, @Nullable ReflectionId reflectionId) {
        super(json, reflectionId);
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        tagConfig = read("tag", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
        genericConfig = read("obj", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
        // Null without an "adpc" section: the adapter then reports the shown activity itself.
        adpcConfig = read("adpc", RefDynamicPollerConfigAdNetworksDetails.class, null);
        epdpcConfig = read("epdpc", RefDynamicPollerConfigAdNetworksDetails.class, new RefDynamicPollerConfigAdNetworksDetails());
    }
}
