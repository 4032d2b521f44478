// What the controller knows of a loaded InMobi interstitial: the ad (held weakly), its unit, network and config.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.adformat.AdFormat;

public class InMobiInterstitialHandler extends AdInfoContainer {
    @Nullable
    private final InterstitialAdData config;

    public InMobiInterstitialHandler(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable InterstitialAdData config) {
        super(ad, adInfo, AdFormat.INTERSTITIAL);
        this.config = config;
    }

    @Nullable
    public InterstitialAdData getConfig() { return config; }
}
