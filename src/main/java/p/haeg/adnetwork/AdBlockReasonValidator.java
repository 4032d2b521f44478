// Tells whether a list of block reasons lets the ad stay (no reason given).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdBlockReason;

public final class AdBlockReasonValidator {
    public static final AdBlockReasonValidator INSTANCE = new AdBlockReasonValidator();

    private AdBlockReasonValidator() {
    }

    public boolean isValid(@Nullable AdBlockReason[] reasons) {
        return reasons == null || reasons.length == 0;
    }
}
