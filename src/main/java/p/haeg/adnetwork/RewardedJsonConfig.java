/*
 * Holds the "rewarded" section of a JSON config through the base holder.
 */
package p.haeg.adnetwork;

import org.json.JSONObject;

public final class RewardedJsonConfig extends AdNetworkConfigHolder {

    public RewardedJsonConfig(JSONObject jsonObject) {
        super(jsonObject, "rewarded");
    }

}
