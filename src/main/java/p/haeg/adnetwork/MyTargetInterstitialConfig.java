// Config of MYTARGET interstitial ads: the "interstitial" section of the network's SDK config, kept for its adapters:
// the paths to the creative's id ("cid"), tag ("tag") and WebView ("wv"), to the myTarget ad inside a mediator's ad
// ("obj"), to the video player ("player"), and how long to poll for them ("poller").
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class MyTargetInterstitialConfig extends AdConfigBase implements PlayerConfig {
    public RefGenericConfigAdNetworksDetails objConfig = new RefGenericConfigAdNetworksDetails();
    public RefGenericConfigAdNetworksDetails playerConfig = new RefGenericConfigAdNetworksDetails();
    /** Null when the config gives no poller: then nothing is polled. */
    @Nullable
    public RefDynamicPollerConfigAdNetworksDetails pollerConfig;

    public MyTargetInterstitialConfig(@Nullable JSONObject json) {
        super(json, "interstitial");
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        tagConfig = read("tag", RefJsonConfigAdNetworksDetails.class, tagConfig);
        objConfig = read("obj", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
        playerConfig = read("player", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
        JSONObject poller = section().optJSONObject("poller");
        pollerConfig = poller != null ? gson.fromJson(poller.toString(), RefDynamicPollerConfigAdNetworksDetails.class) : null;
    }

    /** The path to the myTarget ad inside a mediator's ad object. */
    @NonNull
    public RefGenericConfigAdNetworksDetails getObjConfig() {
        return objConfig;
    }

    @Nullable
    @Override
    public RefDynamicPollerConfigAdNetworksDetails getPollerDetails() {
        return pollerConfig;
    }

    @NonNull
    @Override
    public RefGenericConfigAdNetworksDetails getPlayerDetails() {
        return playerConfig;
    }
}
