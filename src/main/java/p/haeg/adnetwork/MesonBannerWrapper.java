package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.AdQualityListener;
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Map;

import app.util.Helpers;

/**
 * Mediation adapter that verifies Meson banner ads.
 */
public class MesonBannerWrapper extends BaseMediationAdapter<Object> {
    public MesonBannerWrapper(@NonNull MediationParams params) {
        super(params);
    }

    @Override
    public VerificationStatus verifyAd(@NonNull Object ad,
                                       @Nullable String adLabel,
                                       @NonNull AdSdk mediationAdSdk,
                                       @Nullable String mediationAdSdkVersion,
                                       @Nullable String mediationAdapterVersion,
                                       @Nullable String mediationInfoStr,
                                       @Nullable String repoExtractedAdIdString,
                                       @Nullable Map<String, Object> extraData,
                                       @Nullable AdVerificationListener listener) {
        super.verifyAd(
                ad,
                adLabel,
                mediationAdSdk,
                mediationAdSdkVersion,
                mediationAdapterVersion,
                mediationInfoStr,
                repoExtractedAdIdString,
                extraData,
                listener
        );
        // Returns DO_NOT_WAIT when the mediator cannot be verified. The listener has already been
        // told why.
        if (isNotVerifiable(
                mediationAdSdk,
                ad
        )) return VerificationStatus.DO_NOT_WAIT;
        // Defaults to "" when extraData lacks "ad_unit_id". A value at that key must be non-null,
        // because toString() is called on it.
        String mediationAdUnitId = "";
        if (extraData != null && extraData.containsKey("ad_unit_id")) {
            mediationAdUnitId = extraData.get("ad_unit_id").toString();
        }

        AdInfo2 adInfo = createAdInfo(
                ad,
                mediationAdUnitId,
                adLabel
        );

        adInfo.setAdLabel((Object) adLabel);
        String finalNameString;
        // A repo-extracted id wins over the mediation info string. Either one may be null.
        if (repoExtractedAdIdString != null) {
            finalNameString = repoExtractedAdIdString;
        } else {
            finalNameString = mediationInfoStr;
        }

        adInfo.setAdIdentifier(finalNameString);

        Helpers.configureAdSdk(
                adInfo,
                extraData,
                mediationParams,
                mediationAdapterVersion,
                mediationAdSdk
        );

        // A null session, or a session without a controller, falls through to DO_NOT_WAIT.
        adSession = AdEventFactory.INSTANCE.create(buildVerificationRequest(
                ad,
                adInfo,
                listener
        ));

        if (adSession != null) {
            adController = adSession.getController();
            if (adController != null) {
                // The controller is told the ad loaded before its verification status is read.
                adController.onAdLoaded(adSession.getAdObject());
                return adController.getVerificationStatus();
            }
        }
        return VerificationStatus.DO_NOT_WAIT;
    }

    /**
     * Returns true only when a reason exists and adEventListener is set. With a reason but no
     * listener, it returns false and verification goes on.
     */
    public final boolean isNotVerifiable(AdSdk mediationAdSdk, @NonNull Object ad) {
        DirectMediationAdNotVerifyReason reason = getNotVerifyReason(mediationAdSdk);
        if (reason != null && adEventListener != null) {
            adEventListener.onAdNotVerified(
                    ad,
                    AdFormat.BANNER,
                    reason,
                    mediationAdSdk.getId(),
                    mediationAdSdk.getName(),
                    System.currentTimeMillis()
            );
            return true;
        }
        return false;
    }

    @Override
    public void verifyAdWithListener(@NonNull Object ad,
                                     @Nullable String adLabel,
                                     @NonNull AdSdk mediationAdSdk,
                                     @Nullable String mediationAdSdkVersion,
                                     @Nullable String mediationAdapterVersion,
                                     @Nullable String mediationInfoStr,
                                     @Nullable String repoExtractedAdIdString,
                                     @Nullable Map<String, Object> extraData,
                                     @Nullable AdQualityListener listener) {
        super.verifyAdWithListener(
                ad,
                adLabel,
                mediationAdSdk,
                mediationAdSdkVersion,
                mediationAdapterVersion,
                mediationInfoStr,
                repoExtractedAdIdString,
                extraData,
                listener
        );
        // Reports only when an earlier verifyAd call created a controller.
        if (adController != null)
            adController.reportAd(ad);
    }

    @NonNull
    public AdInfo2 createAdInfo(@NonNull Object ref, String unitId, Object listener) {
        return new AdInfo2(
                AdSdk.MESON,
                ref,
                AdFormat.BANNER,
                unitId
        );
    }

}
