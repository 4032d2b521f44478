// Hears the verification outcome of each ad (verified, not verified, incident) for a direct-mediation integration.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.adformat.AdFormat;

public interface AdVerificationListener {
    void onAdVerified(@Nullable Object ad, AdFormat adFormat, int adSdkId, String adSdkName, long timeMillis);

    void onAdNotVerified(@Nullable Object ad, AdFormat adFormat, DirectMediationAdNotVerifyReason reason, int adSdkId,
                         String adSdkName, long timeMillis);

    void onAdIncident(@Nullable Object ad, AdFormat adFormat, String unitId, int playerId, String playerName,
                      String playerVersion, AdBlockReason[] blockReasons, AdBlockReason[] reportReasons, long timeMillis);

    /** Forgets the ad the listener was told about. */
    default void reset() {}
}
