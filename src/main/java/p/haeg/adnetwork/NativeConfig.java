package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Reuses the banner config parsing, reading from the "native" section.
 */
public final class NativeConfig extends AdConfigBase {
    /** The path to the network's ad object in the mediator's ("obj"). */
    @NonNull
    public final RefGenericConfigAdNetworksDetails adObjectDetails;

    public NativeConfig(JSONObject json) {
        super(json, "native");
        adObjectDetails = read("obj", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
    }

    /** A config with no section: every path at its default. */
    public NativeConfig() {
        this(null);
    }
}
