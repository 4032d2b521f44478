// Config of CHARTBOOST rewarded ads: the rewarded section of the network's SDK config and its reflection paths
// (the creative id, the WebView, and under "activity" the ad's impression activity).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

public class ChartboostRewardedConfig extends AdConfigBase {
    /** The path from the ad to the Chartboost activity it shows in. */
    public RefGenericConfigAdNetworksDetails activity = new RefGenericConfigAdNetworksDetails();

    public ChartboostRewardedConfig(@Nullable JSONObject json) {
        super(json, "rewarded");
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        activity = read("activity", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
    }

    /** The search depth of the activity path. */
    public Integer getActivityCode() {
        return activity.getMd();
    }
}
