package p.haeg.adnetwork;

import org.json.JSONObject;

/**
 * JSON ad data bound to the "interstitial" key of the base parser.
 */
public final class InterstitialAdData extends BaseJsonAdData {

    public InterstitialAdData(final JSONObject json) {
        super(json, "interstitial");
    }

}
