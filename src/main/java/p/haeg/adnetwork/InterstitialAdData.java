package p.haeg.adnetwork;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * JSON ad data bound to the "interstitial" key of the base parser.
 */
public final class InterstitialAdData extends AdConfigBase {
    /** Where the InMobiInterstitial sits under the object found ("obj"). */
    public final RefGenericConfigAdNetworksDetails objectDetails;
    /** Where the publisher's InMobi listener sits under the ad view ("m_obj"). */
    public final RefGenericConfigAdNetworksDetails middleDetails;

    public InterstitialAdData(final JSONObject json) {
        super(json, "interstitial");
        loadConfig();
        objectDetails = read("obj", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
        middleDetails = read("m_obj", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
    }

}
