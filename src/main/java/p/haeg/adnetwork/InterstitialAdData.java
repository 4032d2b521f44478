package p.haeg.adnetwork;

import org.json.JSONObject;

/**
 * JSON ad data bound to the "interstitial" key of the base parser.
 */
public final class InterstitialAdData extends AdConfigBase {

    public InterstitialAdData(final JSONObject json) {
        super(json, "interstitial");
    }

}
