// Creates the verification session (controller) for a loaded ad from its network and format.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

public final class AdEventFactory {
    public static final AdEventFactory INSTANCE = new AdEventFactory();

    private AdEventFactory() {
    }

    /** Null when the ad's network and format have no controller (the ad then counts as unsupported). */
    @Nullable
    public AdConfig create(@NonNull AdNetworkParams params) {
        AdAdapter controller = createController(params);
        return controller != null ? new AdSessionHolder(controller) : null;
    }

    @Nullable
    public AdConfig createEvent(@NonNull AdNetworkParams params) { return create(params); }

    @Nullable
    private static AdAdapter createController(@NonNull AdNetworkParams params) {
        AdInfo2 info = params.getMediatorExtraData();
        if (SdkController.isSdkDisabled() || !AdConfigManager.getInstance().isAdSupported(info.getAdSdk(), info.getAdFormat())) {
            return null;
        }
        if (info.getAdSdk() == AdSdk.ADMOB && info.getAdFormat() == AdFormat.INTERSTITIAL) {
            return new AdMobInterstitialAdapter(params);
        }
        if (info.getAdSdk() == AdSdk.ADMOB && info.getAdFormat() == AdFormat.BANNER) {
            return new AdMobBannerController(params);
        }
        return null;
    }
}
