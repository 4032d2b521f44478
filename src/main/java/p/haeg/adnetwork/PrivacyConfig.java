// Ad sizes per format from the SDK config, used for ads whose size the network does not report.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public class PrivacyConfig {
    private JSONObject sizes = new JSONObject();

    public void refresh() {
        sizes = AHConfig.INSTANCE.getSdkHolder().getJsonObject("ad_sizes");
    }

    public int getWidth(@NonNull AdFormat adFormat) { return size(adFormat)[0]; }

    public int getHeight(@NonNull AdFormat adFormat) { return size(adFormat)[1]; }

    private int[] size(AdFormat adFormat) {
        JSONObject entry = sizes.optJSONObject(adFormat.name().toLowerCase(java.util.Locale.ROOT));
        int[] fallback = adFormat == AdFormat.BANNER ? new int[]{320, 50} : new int[]{-1, -1};
        if (entry == null) return fallback;
        return new int[]{entry.optInt("w", fallback[0]), entry.optInt("h", fallback[1])};
    }
}
