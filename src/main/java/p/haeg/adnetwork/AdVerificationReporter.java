/*
 * Relays verification and incident outcomes for one ad to an event listener or an SDK callback.
 * Each report first calls the AdVerificationListener directly. Analysis callbacks to an AHAnalyze
 * are then handed to ClassAvailability.post, but only while neither the closed flag nor the
 * blocked flag is set and the format is not NATIVE. reportIncident sets the blocked flag when
 * block reasons exist, so later verify reports stop reaching the callback until initFlags installs
 * fresh flags.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.appharbr.sdk.engine.listeners.AHAnalyze;
import com.appharbr.sdk.engine.listeners.AHIncident;
import com.appharbr.sdk.engine.listeners.AHListener;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdVerificationReporter {

    /**
     * Set by reportIncident when any block reason arrives. It is checked before analysis callbacks
     * are posted and is never cleared in place, only replaced by initFlags.
     */
    public AtomicBoolean blockedFlag;
    /**
     * Set only by close(). Like blockedFlag it suppresses analysis callbacks, but reportIncident
     * does not check it.
     */
    public AtomicBoolean closedFlag;

    public AdVerificationReporter() {
        initFlags();
    }

    public void close() {
        closedFlag.set(true);
    }

    /**
     * Replaces both flags with new unset objects rather than clearing them, so code holding an old
     * AtomicBoolean keeps its old value; restart does the same.
     */
    public void reset() {
        initFlags();
    }

    public void restart() {
        initFlags();
    }

    public void reportNotVerified(
            @Nullable Object networkAd,
            @NonNull AdFormat adFormat,
            AdSdk verifyFrom,
            @NonNull String fromAdSdkVersion,
            @NonNull DirectMediationAdNotVerifyReason reason,
            @Nullable AdVerificationListener adEventListener,
            @Nullable AHListener callback) {

        // The listener is called synchronously with the current time whatever the flags say;
        // closing or blocking does not silence it.
        if (adEventListener != null) {
            adEventListener.onAdNotVerified(networkAd, adFormat, reason, verifyFrom.getId(), verifyFrom.getName(), System.currentTimeMillis());
        }

        // A null callback fails the instanceof test and returns here, as do native formats and a
        // closed or blocked ad.
        if (closedFlag.get() || blockedFlag.get() ||
                adFormat == AdFormat.NATIVE || !(callback instanceof AHAnalyze)) {

            return;
        }

        // The reason is mapped to a result only when the posted task runs, through
        // toAnalyzedResult.
        ClassAvailability.post(() ->
                notifyAnalyzed((AHAnalyze) callback, networkAd, verifyFrom, adFormat, fromAdSdkVersion, reason));
    }

    public void reportVerified(
            @Nullable Object networkAd,
            @NonNull AdFormat adFormat,
            AdSdk verifyFrom,
            @NonNull String fromAdSdkVersion,
            @Nullable AdVerificationListener adEventListener,
            @Nullable AHListener callback) {

        if (adEventListener != null) {
            adEventListener.onAdVerified(networkAd, adFormat, verifyFrom.getId(), verifyFrom.getName(), System.currentTimeMillis());
        }

        if (closedFlag.get() || blockedFlag.get() ||
                adFormat == AdFormat.NATIVE || !(callback instanceof AHAnalyze)) {

            return;
        }

        // Unlike the not-verified path, the result here is always
        // ANALYZED_SUCCESSFULLY_ON_AD_LOAD.
        ClassAvailability.post(() -> notifyAnalyzedSuccess(callback,
                networkAd, verifyFrom, adFormat, fromAdSdkVersion));
    }

    public void reportIncident(
            @Nullable Object networkAd,
            @NonNull AdFormat adFormat,
            @NonNull AdSdk videoPlayerType,
            @Nullable String videoPlayerVersion,
            @NonNull String incidentReporterName,
            @Nullable AHListener callback,
            @Nullable AdVerificationListener adEventListener,
            @NonNull Set<AdBlockReason> blockReasons,
            @NonNull Set<AdBlockReason> incidentReasons) {

        // With nothing to report, no flag changes and no one is notified.
        if (blockReasons.isEmpty() && incidentReasons.isEmpty()) {
            return;
        }

        // Once an ad is blocked, later analysis callbacks are suppressed.
        if (!blockReasons.isEmpty()) {
            blockedFlag.set(true);
        }

        // An event listener takes over reporting from the callback.
        if (adEventListener != null) {
            // A null or empty player version reaches the listener as "", while the AHIncident path
            // below passes it unchanged.
            adEventListener.onAdIncident(
                    networkAd,
                    adFormat,
                    incidentReporterName,
                    videoPlayerType.getId(),
                    videoPlayerType.getName(),
                    !TextUtils.isEmpty(videoPlayerVersion) ? videoPlayerVersion: "",
                    blockReasons.toArray(new AdBlockReason[blockReasons.size()]),
                    incidentReasons.toArray(new AdBlockReason[incidentReasons.size()]),
                    System.currentTimeMillis()
            );
            return;
        }

        if (callback == null) {
            return;
        }

        // Both reason sets are captured by the task and turned into arrays only when it runs.
        ClassAvailability.post(() -> {
            // onAdBlocked goes to any AHListener; an incident with only incident reasons reaches
            // just AHIncident callbacks.
            if (!blockReasons.isEmpty()) {
                callback.onAdBlocked(
                        networkAd,
                        incidentReporterName,
                        adFormat,
                        blockReasons.toArray(new AdBlockReason[blockReasons.size()]));
            }

            if (callback instanceof AHIncident) {
                ((AHIncident)callback).onAdIncident(
                        networkAd,
                        incidentReporterName,
                        videoPlayerType,
                        videoPlayerVersion,
                        adFormat,
                        blockReasons.toArray(new AdBlockReason[blockReasons.size()]),
                        incidentReasons.toArray(new AdBlockReason[incidentReasons.size()]));
            }
        });
    }

    /**
     * TIMEOUT and AD_VALIDATED_ON_DISPLAY give WILL_ANALYZE_ON_DISPLAY; every other reason gives
     * NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH.
     */
    public final AHAdAnalyzedResult toAnalyzedResult(@NonNull DirectMediationAdNotVerifyReason reason) {
        switch (reason) {
            case TIMEOUT:
            case AD_VALIDATED_ON_DISPLAY:
                return AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY;
            default:
                return AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH;
        }
    }

    /**
     * Called from the constructor, so both flags are non-null once the object exists.
     */
    public final void initFlags() {
        blockedFlag = new AtomicBoolean(false);
        closedFlag = new AtomicBoolean(false);
    }

    private void notifyAnalyzed(
            AHAnalyze callback,
            Object networkAd,
            AdSdk verifyFrom,
            AdFormat adFormat,
            String fromAdSdkVersion,
            @NonNull DirectMediationAdNotVerifyReason reason) {

        callback.onAdAnalyzed(
                networkAd,
                verifyFrom,
                adFormat,
                fromAdSdkVersion,
                toAnalyzedResult(reason)
        );
    }

    /**
     * The cast assumes callback is an AHAnalyze; reportVerified posts this only after checking
     * that.
     */
    public static void notifyAnalyzedSuccess(
            AHListener callback,
            Object networkAd,
            AdSdk verifyFrom,
            AdFormat adFormat,
            String fromAdSdkVersion) {

        ((AHAnalyze) callback).onAdAnalyzed(
                networkAd,
                verifyFrom,
                adFormat,
                fromAdSdkVersion,
                AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD
        );
    }
}
