// Config of APPLOVIN rewarded ads: the "rewarded" section of the network's SDK config, read as the interstitial one is, with the size its ads are shown at.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class RewardedAdapter extends AppLovinAdSource implements DimensionProvider {
    public final RewardedBaseConfig rewardedBaseConfig;

    public RewardedAdapter(@Nullable JSONObject json) {
        super(json, "rewarded");
        rewardedBaseConfig = new RewardedBaseConfig(json, "rewarded");
    }

    @Override
    public int getWidth() { return rewardedBaseConfig.getWidth(); }

    @Override
    public int getHeight() { return rewardedBaseConfig.getHeight(); }

    @Override
    public int getDensity() { return rewardedBaseConfig.getDensity(); }
}
