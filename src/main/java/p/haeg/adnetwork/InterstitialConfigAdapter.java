/*
 * Builds an AdNetworkConfigHolder from a network's adapter config under the fixed key
 * interstitial.
 */
package p.haeg.adnetwork;

import org.json.JSONObject;

public final class InterstitialConfigAdapter extends AdNetworkConfigHolder {
	public InterstitialConfigAdapter(JSONObject adapterDetailConfig) {
		super(adapterDetailConfig, "interstitial");
	}
}
