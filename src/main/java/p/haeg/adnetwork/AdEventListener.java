/*
 * Bridges blocking and verification callbacks from the blocker back to the owning
 * BaseAdController. On a block it first marks the ad shown, then posts ON_AD_BLOCKED with the
 * reasons as an array, then reports an incident through the network config with an empty
 * special-case set. When the ad type is extracted, a background task matches the ad content
 * against the configured pattern. That task reports the ad verified only when the controller finds
 * no blocked match. The ad-type event is posted right after the task is scheduled, without waiting
 * for the check. A timeout only triggers controller cleanup.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class AdEventListener implements AdBlockListener {

    /**
     * Owning controller; BaseAdController builds this listener with itself as the argument, and
     * every callback reads its params, wrapper and event bus.
     */
    private final BaseAdController controller;

    public AdEventListener(BaseAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onBlocked(@NonNull WeakReference<WebView> adComponent,
                          @NonNull Set<AdBlockReason> reasons) {
        controller.onShow();
        controller.getListener().post(AdEvent.ON_AD_BLOCKED, reasons.toArray(new AdBlockReason[0]));
        // A direct block carries no special cases, so an empty set is passed on.
        notifyBlocked(adComponent, reasons, new HashSet<>());
    }

    @Override
    public void notifyBlocked(@NonNull WeakReference<WebView> adComponent, @NonNull Set<AdBlockReason> reasons, @NonNull Set<AdBlockReason> specialCases) {
        // Reporting is skipped when no network config is set. If the WebView has been collected,
        // adComponent.get() yields null, and that null goes to getAdDetails as it is.
        if (controller.getParams().getAdNetworkConfig() != null) {
            controller.getParams().getAdNetworkConfig().reportIncident(
                    controller.getParams().getMediatorExtraData().getSettings(),
                    controller.format,
                    controller.adWrapper.getAdSdk(),
                    controller.adWrapper.getAdDetails(adComponent.get()),
                    controller.adWrapper.getAdUnitId(),
                    controller.getParams().getAhListener(),
                    controller.getParams().getEventListenerConfig(),
                    reasons,
                    specialCases
            );
        }
    }

    @Override
    public void onTimeout() {
        controller.cleanup();
    }

    private void checkAdBlocked() {
        Set<String> matches = WebViewUtils.extractMatches(controller.adWrapper.getAdContent(),
                AdConfigManager.getInstance().getSplPattern());
        // A verified report is sent only when checkBlockedSet is false, that is, when the wrapper
        // or blocker is missing, the ad is not loaded, or no match is blocked.
        if (!controller.checkBlockedSet(matches)) {
            if (controller.getParams().getAdNetworkConfig() != null && controller.adWrapper != null) {
                controller.getParams().getAdNetworkConfig().reportVerified(
                        controller.getParams().getMediatorExtraData().getSettings(),
                        controller.format,
                        controller.adWrapper.getAdSdk(),
                        controller.adWrapper.getAdUnitId(),
                        controller.getParams().getEventListenerConfig(),
                        controller.getParams().getAhListener()
                );
            }
        }
    }

    @Override
    public void onAdTypeExtracted() {

        // The pattern match runs through the shared executor wrapped in SafeTaskRunner, so it is
        // not ordered against the ad-type post below.
        TaskExecutor.getInstance().execute(new SafeTaskRunner(this::checkAdBlocked));

        controller.getListener().post(AdEvent.ON_AD_TYPE_EXTRACTED, controller.adWrapper.getAdType());
    }
}
