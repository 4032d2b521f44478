// The size (width, height, density) a network's rewarded ads are shown at, from its config section.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class RewardedBaseConfig implements DimensionProvider {
    private final int width;
    private final int height;
    private final int density;

    /**
     * Each dimension falls back to -1 when json is null, when the section or its "size" object is
     * missing, or when its key is absent. For example, {"rewarded":{"size":{"w":320}}} with key
     * "rewarded" gives 320, -1, -1.
     */
    public RewardedBaseConfig(@Nullable JSONObject json, String key) {
        JSONObject section = json != null ? json.optJSONObject(key) : null;
        JSONObject size = section != null ? section.optJSONObject("size") : null;
        width = size != null ? size.optInt("w", -1) : -1;
        height = size != null ? size.optInt("h", -1) : -1;
        density = size != null ? size.optInt("d", -1) : -1;
    }

    @Override
    public int getWidth() { return width; }

    @Override
    public int getHeight() { return height; }

    @Override
    public int getDensity() { return density; }
}
