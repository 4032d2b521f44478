// Config of IRONSOURCE banner ads: the banner section of the network's SDK config and its reflection paths.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AdEventListener2 extends AdConfigBase {

    public AdEventListener2(@Nullable JSONObject json) {
        super(json, "banner");
        loadConfig();
    }
}
