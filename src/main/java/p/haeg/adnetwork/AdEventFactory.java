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

    /**
     * The network's own config for the ad's format (its session is the network's controller); an AdMob banner or
     * rewarded interstitial, a GAM rewarded ad or a Pangle native ad, which has none, gets its controller in an
     * AdSessionHolder. Null when
     * the network and format have no controller (the ad then counts as unsupported).
     */
    @Nullable
    public AdConfig create(@NonNull AdNetworkParams params) {
        AdInfo2 info = params.getMediatorExtraData();
        AdFormat format = info.getAdFormat();
        if (SdkController.isSdkDisabled() || !AdConfigManager.getInstance().isAdSupported(info.getAdSdk(), format)) {
            return null;
        }
        switch (info.getAdSdk()) {
            case ADMOB:
                return format == AdFormat.INTERSTITIAL ? new InterstitialAdResolver(params)
                        : format == AdFormat.BANNER ? new AdSessionHolder(new AdMobBannerController(params))
                        : format == AdFormat.REWARDED_INTERSTITIAL ? new AdSessionHolder(new AdmobRewardedInterstitialAdapter(params)) : null;
            case GAM:
                return format == AdFormat.INTERSTITIAL ? new GamInterstitialObjectProvider(params)
                        : format == AdFormat.REWARDED ? new AdSessionHolder(new GamRewardedWrapper(params)) : null;
            case APPLOVIN:
                return format == AdFormat.REWARDED ? new ApplovinRewardedAdNetwork(params) : null;
            case MOLOCO:
                return format == AdFormat.REWARDED ? new MolocoRewardedAdapter(params) : null;
            case YANDEX:
                return format == AdFormat.REWARDED ? new RewardedAdResolver(params)
                        : format == AdFormat.BANNER ? new YandexBannerProvider(params) : null;
            case MYTARGET:
                // MyTargetAdapter's factory makes the banner controller for banners, the interstitial one for full-screen ads.
                return format == AdFormat.NATIVE ? new MyTargetNativeAdapter(params)
                        : format == AdFormat.REWARDED_INTERSTITIAL ? null : new MyTargetAdapter(params);
            case INMOBI:
                return format == AdFormat.NATIVE ? new InMobiNativeObjectProvider(params) : null;
            case FYBER:
                return format == AdFormat.BANNER ? new BannerAdResolver(params) : null;
            case BID_MACHINE:
                return format == AdFormat.BANNER ? new BannerAdNetwork(params) : null;
            case PANGLE:
                // A native ad's controller checks the data PangleNativeDataProvider reads, as myTarget's checks its extractor's.
                return format == AdFormat.BANNER ? new PangleBannerObjectProvider(params)
                        : format == AdFormat.NATIVE ? new AdSessionHolder(new NativeAdController(params, new AdAndConfigPair(new NativeAdInstance(),
                        new NativeAdProcessor(info, AdFormatType.NATIVE_AD, format, new PangleNativeDataProvider(params.getAdView()))), AdSdk.PANGLE)) : null;
            case CHARTBOOST:
                return format == AdFormat.BANNER ? new ChartboostBannerFactory(params) : null;
            default:
                return null;
        }
    }

    @Nullable
    public AdConfig createEvent(@NonNull AdNetworkParams params) { return create(params); }
}
