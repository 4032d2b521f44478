/*
 * Acts as the full-screen callback installed on the AdMob rewarded ad. Each event goes to the
 * wrapper's adController when present and then to the callback the ad had before. On dismissal,
 * cleanup is handed to awaitProcessing. That cleanup resets the wrapper, forwards the dismissal
 * through runOffUi, and detaches the ad. On show, the tracker is closed and a reward interceptor
 * is built before the controller learns the ad was shown.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.lang.ref.WeakReference;

public class RewardedContentListener extends FullScreenContentCallback {
    private final RewardedAdWrapper wrapper;

    public RewardedContentListener(RewardedAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if (wrapper.adController != null) {
            wrapper.adController.onAdClosed();
        }
        // With an empty event array, the app's dismissal callback and the detaching happen only
        // when awaitProcessing invokes cleanUpAd.
        wrapper.blockRegistry.awaitProcessing(new AdEvent[0], this::cleanUpAd);
    }

    private void onDismissed() {
        if (wrapper.fullScreenCallback != null) {
            wrapper.fullScreenCallback.onAdDismissedFullScreenContent();
        }
    }

    /**
     * Returns Unit because awaitProcessing takes it as a Unit-returning function.
     */
    private kotlin.Unit cleanUpAd() {
        wrapper.resetState();
        ClassAvailability.runOffUi(this::onDismissed);

        // The callback is cleared before the stored ad, because both are reached through the ad
        // held in adRef.
        if (wrapper.adRef.get() != null && wrapper.adRef.get().getAdMobRewardedAd() != null) {
            wrapper.adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
        }
        if (wrapper.adRef.get() != null) {
            wrapper.adRef.get().setRewardedAd(null);
        }
        return kotlin.Unit.INSTANCE;
    }


    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // A show failure goes only to the app's callback, not to adController. The ad is then
        // detached as on dismissal.
        if (wrapper.fullScreenCallback != null) {
            wrapper.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
        }
        if (wrapper.adRef.get() != null && wrapper.adRef.get().getAdMobRewardedAd() != null) {
            wrapper.adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
        }
        if (wrapper.adRef.get() != null) {
            wrapper.adRef.get().setRewardedAd(null);
        }
    }


    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (wrapper.fullScreenCallback != null) {
            wrapper.fullScreenCallback.onAdImpression();
        }
    }


    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // The tracker is closed before the controller or the app hear of the show.
        wrapper.tracker.close();

        if (wrapper.adController != null) {
            // The reward interceptor is built from the shown ad before onAdShown reports that same
            // ad to the controller.
            clearAdReference();
            wrapper.adController.onAdShown(wrapper.adRef.get().getAdMobRewardedAd());
        }

        if (wrapper.fullScreenCallback != null) {
            wrapper.fullScreenCallback.onAdShowedFullScreenContent();
        }
    }


    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (wrapper.adController != null) {
            wrapper.adController.onAdClicked();
        }
        if (wrapper.fullScreenCallback != null) {
            wrapper.fullScreenCallback.onAdClicked(); 
        }
    }

    /**
     * Stores a reward interceptor in loadManager. It holds the rewarded ad weakly, with the
     * controller's event bus and scope and the wrapper's adapter. It needs both adController and
     * the ad in adRef to be set.
     */
    public final void clearAdReference() {
        wrapper.loadManager =
                RewardInterceptorFactory.INSTANCE.create(
                        new MediationRewardInterceptorParams<>(
                                new WeakReference<>(wrapper.adRef.get().getAdMobRewardedAd()),
                                wrapper.adController.getParams().getEventBus(),
                                wrapper.adController.getParams().getScope(),
                                wrapper.adapter,
                                null
                        )
                );
    }
}
