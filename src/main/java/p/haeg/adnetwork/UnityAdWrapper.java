// What the controller knows of a loaded Unity interstitial: the ad (held weakly), its unit, network and the creative read by UnityInterstitialWrapper.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class UnityAdWrapper extends AdInfoContainer {
    @Nullable
    private final UnityInterstitialWrapper data;

    public UnityAdWrapper(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable UnityInterstitialWrapper data) {
        super(ad, adInfo, null);
        this.data = data;
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() { return data; }

    /** The creative's kind as the data read says it (MRAID until a video is found). */
    @Override
    public AdType getAdType() { return data != null ? data.getAssetType() : super.getAdType(); }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        if (data != null) data.extract(new WeakReference<>(ad));
    }

    /** The config may have changed: the data reader takes the current one. */
    @Override
    public void onResume() {
        if (data != null) data.reinitialize();
    }
}
