// Config of PANGLE banner ads: the "banner" section of the network's SDK config, kept for its adapters: the paths to
// the banner's JSON data ("data"), to the JSON holding its creative id ("cid") and to its WebView ("wv").
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class PangleConfig extends AdConfigBase {
    public RefJsonConfigAdNetworksDetails bannerData = new RefJsonConfigAdNetworksDetails();
    public RefJsonConfigAdNetworksDetails bannerCreativeId = new RefJsonConfigAdNetworksDetails();

    public PangleConfig(@Nullable JSONObject json) {
        super(json, "banner");
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        bannerData = read("data", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
        bannerCreativeId = read("cid", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getBannerData() { return bannerData; }

    @NonNull
    public RefJsonConfigAdNetworksDetails getBannerCreativeId() { return bannerCreativeId; }

    /** The path to the banner's WebView. */
    @NonNull
    public RefGenericConfigAdNetworksDetails getDetails() { return webViewConfig; }
}
