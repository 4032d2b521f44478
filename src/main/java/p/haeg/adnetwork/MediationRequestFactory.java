// Builds the wrapper for a publisher ad from the kind chosen by the banner/interstitial factories.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

public final class MediationRequestFactory {
    /**
     * Has only static methods, so the private constructor keeps it from being instantiated.
     */
    private MediationRequestFactory() {
    }

    /** Throws with the given message when the integration passed no listener of its own. */
    public static void requireListener(@NonNull MediationParams params, @NonNull String message) throws MediationException {
        if (params.getAdListener() == null) throw new MediationException(message);
    }

    @NonNull
    public static AdInstance create(@NonNull MediationParams params) throws MediationException {
        // The wrapper kind comes from the params' load result. With no kind, it throws before the
        // switch, and the message names the mediation.
        RewardedAdType kind = params.getLoadResult();
        if (kind == null) throw new MediationException("No ad kind for " + params.getMediation());
        switch (kind) {
            case ADMOB_INTERSTITIAL:
                // AdMob interstitial is the only kind here that requires the integration's own
                // listener. It is checked the same way requireListener checks, but with a message
                // that names the callback it needs.
                if (params.getAdListener() == null) {
                    throw new MediationException("AdMob Interstitial Ad Integration must have 'InterstitialAdLoadCallback' listener");
                }
                return new AdMobInterstitialAdapter2(params);
            case ADMOB_BANNER:
                return new AdMobBannerAdapter(params);
            case YANDEX_BANNER:
                return new YandexBannerAdapter2(params);
            case MYTARGET_INTERSTITIAL:
                return new MyTargetInterstitialMediatorHandler(params);
            case FACEBOOK_BANNER:
                return new FacebookBannerAdapter2(params);
            case UNITY_BANNER:
                return new UnityBannerAdapter2(params);
            // AdMob and GAM rewarded interstitials are separate kinds, each built by its own
            // handler class.
            case ADMOB_REWARDED_INTERSTITIAL_AD:
                return new AdMobRewardedInterstitialMediatorHandler(params);
            case GAM_REWARDED_INTERSTITIAL_AD:
                return new RewardedAdWrapper2(params);
            case GAM_INTERSTITIAL:
                return new GamInterstitialHandler(params);
            case FACEBOOK_INTERSTITIAL:
                return new FacebookInterstitialAdapter(params);
            // Any other RewardedAdType value throws with both the mediation and the kind in the
            // message. Callers must therefore handle MediationException for unsupported pairs as
            // well as for missing listeners.
            default:
                throw new MediationException("Unsupported Mediation: " + params.getMediation() + " " + kind);
        }
    }
}
