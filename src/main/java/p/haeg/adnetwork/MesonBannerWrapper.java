/*
 * Verifies MESON banner ads on top of the base mediation adapter. After base verification and the
 * not-verified check, it builds an AdInfo2 from the ad and the mediation ad unit id, then sets the
 * label and identifier. It then configures the SDK details and returns the status from the session
 * it starts.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Map;

public class MesonBannerWrapper extends BaseMediationAdapter {
    public MesonBannerWrapper(@NonNull MediationParams params) {
        super(params);
    }

    @NonNull
    @Override
    public AdFormat getAdFormat() {
        return AdFormat.BANNER;
    }

    @NonNull
    @Override
    public VerificationStatus verify(@NonNull Object ad,
                                     @Nullable String adLabel,
                                     @NonNull AdSdk mediationAdSdk,
                                     @Nullable String mediationAdSdkVersion,
                                     @Nullable String mediationAdapterVersion,
                                     @Nullable String mediationInfoStr,
                                     @Nullable String repoExtractedAdIdString,
                                     @Nullable Map<String, Object> extraData,
                                     @Nullable AdVerificationListener listener) {
        super.verify(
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
        // Base verify runs first in every case; when reportNotVerified is true the caller is told
        // not to wait and no session starts.
        if (reportNotVerified(
                mediationAdSdk,
                ad
        )) return VerificationStatus.DO_NOT_WAIT;
        // Empty unless extraData has an "ad_unit_id" entry, whose value is turned into text with
        // toString.
        String mediationAdUnitId = "";
        if (extraData != null && extraData.containsKey("ad_unit_id")) {
            mediationAdUnitId = extraData.get("ad_unit_id").toString();
        }

        AdInfo2 adInfo = createAdInfo(
                ad,
                mediationAdUnitId,
                adLabel
        );

        // createAdInfo does not use its third argument, so the label is set here explicitly.
        adInfo.setAdLabel(adLabel);
        String finalNameString;
        // The repository-extracted id wins; mediationInfoStr is used only when it is null, and
        // both null leaves the identifier null.
        if (repoExtractedAdIdString != null) {
            finalNameString = repoExtractedAdIdString;
        } else {
            finalNameString = mediationInfoStr;
        }

        adInfo.setAdIdentifier(finalNameString);

        configureAdSdk(
                adInfo,
                mediationAdapterVersion,
                mediationAdSdk
        );

        // Without a session, or a session without a controller, the answer is DO_NOT_WAIT. The
        // controller is told the ad loaded before its verification status is read.
        return startSession(ad, adInfo);
    }

    @NonNull
    public AdInfo2 createAdInfo(@NonNull Object ref, String unitId, Object listener) {
        // The format is always BANNER and the SDK always MESON, whatever the caller passed.
        return new AdInfo2(
                AdSdk.MESON,
                ref,
                AdFormat.BANNER,
                unitId
        );
    }

}
