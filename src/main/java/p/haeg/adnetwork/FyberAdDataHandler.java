// What the controller knows of a loaded Fyber full-screen ad: the ad (held weakly), its unit, network and load data.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FyberAdDataHandler extends AdInfoContainer {
    @Nullable
    private final FyberRewardedConfig data;

    public FyberAdDataHandler(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable FyberRewardedConfig data) {
        super(ad, adInfo, null);
        this.data = data;
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() { return data; }
}
