// What the controller knows of a loaded Unity banner: the publisher's BannerView (held weakly), its unit and network.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.adformat.AdFormat;

public class UnityBannerWrapper extends AdInfoContainer {
    @Nullable
    private final UnityBannerConfig config;

    public UnityBannerWrapper(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable UnityBannerConfig config) {
        super(ad, adInfo, AdFormat.BANNER);
        this.config = config;
    }

    @Nullable
    public UnityBannerConfig getConfig() { return config; }
}
