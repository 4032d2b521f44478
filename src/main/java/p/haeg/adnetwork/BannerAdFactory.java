/*
 * Chooses a banner ad type from the mediation platform in the params and runs that platform's
 * checks. It then writes the type and the BANNER format into the same params and returns what
 * MediationRequestFactory.create builds from them. AdColony, Pangle, Facebook and Fyber are passed
 * to requireListener with a message naming the listener they need. Fyber must also supply a
 * FyberBannerWrapper as its ad object. Any platform without a case throws MediationException.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.fyber.banner.FyberBannerWrapper;

public class BannerAdFactory {

    /**
     * May return null, as annotated. The result comes from MediationRequestFactory.create and is
     * not checked here.
     */
    @Nullable
    public static AdInstance createBanner(MediationParams MediationParams) throws MediationException {
        // Every case either assigns a banner constant here or throws, so the variable is set
        // before it is used below.
        RewardedAdType loadResult;
        switch (MediationParams.getMediation()) {
            case ADMOB:
                loadResult = RewardedAdType.ADMOB_BANNER;
                break;
            case ADMOST:
                loadResult = RewardedAdType.ADMOST_BANNER;
                break;
            case ADCOLONY:
                MediationRequestFactory.requireListener(MediationParams, "AdColony Banner Ad Integration must have 'AdColonyAdViewListener' listener");
                loadResult = RewardedAdType.ADCOLONY_BANNER;
                break;
            case APPODEAL:
                loadResult = RewardedAdType.APPDEAL_BANNER;
                break;
            case AUTOMATTIC:
                loadResult = RewardedAdType.AUTOMATTIC_BANNER;
                break;
            case CUSTOM:
                loadResult = RewardedAdType.CUSTOM_BANNER;
                break;
            case XMEDIATOR:
                loadResult = RewardedAdType.XMEDIATOR_BANNER;
                break;
            case PANGLE:
                MediationRequestFactory.requireListener(MediationParams, "Pangle Banner Ad Integration must have [PAGBannerAdLoadListener]");
                loadResult = RewardedAdType.PANGLE_BANNER;
                break;
            case FACEBOOK:
                MediationRequestFactory.requireListener(MediationParams, "Facebook Banner Ad Integration must have 'AdListener' listener");
                loadResult = RewardedAdType.FACEBOOK_BANNER;
                break;
            case FYBER:
                MediationRequestFactory.requireListener(MediationParams, "Fyber Banner Ad Integration must have 'BannerListener' listener");
                // This check runs after requireListener. A non-FyberBannerWrapper ad object then
                // fails with its own message.
                if (!(MediationParams.getAdObject() instanceof FyberBannerWrapper))
                    throw new MediationException("Fyber Banner Ad Integration must have 'FyberBannerWrapper' container View");

                loadResult = RewardedAdType.FYBER_BANNER;
                break;
            case VUNGLE:
                loadResult = RewardedAdType.VUNGLE_BANNER;
                break;
            case UNITY:
                loadResult = RewardedAdType.UNITY_BANNER;
                break;
            case MYTARGET:
                loadResult = RewardedAdType.MYTARGET_BANNER;
                break;
            case INMOBI:
                loadResult = RewardedAdType.INMOBI_BANNER;
                break;
            case MINTEGRAL:
                loadResult = RewardedAdType.MINTEGRAL_BANNER;
                break;
            // MAX and APPLOVIN fall through to the same banner type.
            case MAX:
            case APPLOVIN:
                loadResult = RewardedAdType.MAX_BANNER;
                break;
            case MESON:
                loadResult = RewardedAdType.MESON_BANNER;
                break;
            case PREBID:
                loadResult = RewardedAdType.PREBID_BANNER;
                break;
            case GAM:
                loadResult = RewardedAdType.GAM_BANNER;
                break;
            case IRONSOURCE:
                loadResult = RewardedAdType.IRONSOURCE_BANNER;
                break;
            case YANDEX:
                loadResult = RewardedAdType.YANDEX_BANNER;
                break;
            // The message carries the unmatched mediation value. For example, a platform with no
            // banner case produces "Unexpected value: " followed by its name.
            default:
                throw new MediationException("Unexpected value: " + MediationParams.getMediation());
        }
        // Type and format are set on the params object itself, so create receives them through
        // that same object.
        MediationParams.setLoadResult(loadResult);
        MediationParams.setAdFormat(AdFormat.BANNER);
        return MediationRequestFactory.create(MediationParams);
    }

}
