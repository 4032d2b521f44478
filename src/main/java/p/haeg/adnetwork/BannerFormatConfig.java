// The banner part of a network's format config.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BannerFormatConfig extends AdFormatConfig {
    public BannerFormatConfig(@Nullable JSONObject json) {
        super(json, "banner");
    }
}
