// What the controller knows of a loaded InMobi rewarded ad: the ad (held weakly), its unit and network.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.adformat.AdFormat;

public class InMobiRewardedWrapper extends AdInfoContainer {
    @Nullable
    private final InMobiRewardedConfig config;

    public InMobiRewardedWrapper(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable InMobiRewardedConfig config) {
        super(ad, adInfo, AdFormat.REWARDED);
        this.config = config;
    }

    @Nullable
    public InMobiRewardedConfig getConfig() { return config; }
}
