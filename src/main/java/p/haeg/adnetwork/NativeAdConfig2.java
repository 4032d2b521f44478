/*
 * Native-ad settings read from the "native" object of a JSON config. Network details come from
 * "data", an md mode from "nt_obj.md" (default 2) and a native type from "type" (default 1). init
 * runs after the config is chosen, with the base init first.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class NativeAdConfig2 extends AdConfigBase {
    public RefJsonConfigAdNetworksDetails adNetworksDetails;
    /**
     * Stays 2 when "nt_obj" is absent or has no "md".
     */
    public int mdMode = 2;
    public int nativeType = 1; //default is 1

    public NativeAdConfig2(@Nullable JSONObject config) {
        super(ReflectionId.GAM_NATIVE_CID, null, null);

        // When there is no "native" object, config is not replaced here, and init runs on whatever
        // the base constructor set.
        if (config != null && config.optJSONObject("native") != null) {
            this.config = config.optJSONObject("native");
        }
        // Runs after config may have been replaced, so the loaders read the "native" object.
        init();
    }

    @Override
    public void init() {
        super.init();
        loadAdNetworksDetails();
        loadNativeOptions();
        loadNativeType();
    }

    public @NonNull
    RefJsonConfigAdNetworksDetails getAdNetworksDetails() {
        return adNetworksDetails;
    }

    public int getMdMode() {
        return mdMode;
    }

    public final void loadNativeOptions() {
        JSONObject obj = config.optJSONObject("nt_obj");
        if (obj != null) {
            mdMode = obj.optInt("md", 2);
        }
    }

    public int getNativeType() {
        return nativeType;
    }

    public final void loadAdNetworksDetails() {
        JSONObject details = config.optJSONObject("data");
        if (details == null) {
            adNetworksDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            // A missing "data" object gives an empty default instance, so getAdNetworksDetails is
            // non-null after init.
            adNetworksDetails = gson.fromJson(details.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final void loadNativeType() {
        if (config != null) {
            nativeType = config.optInt("type", 1);
        }
    }
}
