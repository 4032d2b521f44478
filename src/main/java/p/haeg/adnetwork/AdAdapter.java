// The controller of one ad: hears its lifecycle (loaded, shown, clicked, closed) and runs its verification.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;

public interface AdAdapter {
    @NonNull
    AdNetworkParams getParams();

    void onAdLoaded(@Nullable Object ad);

    void onAdDisplayed(@Nullable Object ad);

    void onAdClicked();

    void onAdClosed();

    void release();

    void destroy();

    default void onAdShown(@Nullable Object ad) { onAdDisplayed(ad); }

    default void notifyShown(@Nullable Object ad) { onAdShown(ad); }

    /** The ad opened an overlay (AdMob banner's onAdOpened). */
    default void notifyOpened(@Nullable Object ad) {}

    /** The ad's overlay closed. */
    default void onStop() {}

    default void start() {}

    /** Verification gave up (timeout): the blocker stops watching the ad. */
    default void cleanup() { onStop(); }

    default void onResume() {}

    @NonNull
    default AdResult getResult() { return getStatus(); }

    @NonNull
    default AdSdk getSdk() { return getParams().getMediatorExtraData().getAdSdk(); }

    @NonNull
    default VerificationStatus getVerificationStatus() { return VerificationStatus.DO_NOT_WAIT; }

    default void load() {}

    default void resume() {}

    default void pause() {}

    @NonNull
    default AdResult getStatus() { return new AdResult(AdStateResult.UNKNOWN); }
}
