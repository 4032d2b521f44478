// The features run for one ad on its event bus: the full-screen time limit and the video player muter.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class AdLoadParams {
    @NonNull
    private final FeaturesParams features;
    /**
     * Features whose create call returned non-null and that have not finished yet; every access,
     * here and in the finish callback handed to create, locks on the list itself.
     */
    private final List<BaseEventsWrapper> running = new ArrayList<>();

    public AdLoadParams(@NonNull FeaturesParams features) {
        this.features = features;
        SDKConfig.Configuration configuration = SdkController.getConfiguration();
        FullscreenAdTimeLimit timeLimit = new FullscreenAdTimeLimit(features.getEventBus(), features.getCoroutineScope(),
                features.getMediationSdk(), features.getAdSdk(), features.getAdFormat(), features.getDisplayActivityClassNameList()) {
        };
        // With no SDK configuration loaded, the limit keeps the duration it was built with.
        if (configuration != null) timeLimit.setDurationSeconds(configuration.getTimeLimit());
        start(timeLimit, timeLimit);
        PlayerMuterEventsWrapper muter = new PlayerMuterEventsWrapper(features.getCoroutineScope(), features.getEventBus(), features.getPlayerMuter());
        start(muter, muter);
    }

    /**
     * A null from create means the feature did not start, so it is neither tracked nor subscribed.
     * Otherwise the callback passed in undoes both later steps: it removes the feature from
     * running and unsubscribes its events.
     */
    private void start(BaseEventsWrapper feature, EventsDataProvider events) {
        if (feature.create(() -> {
            synchronized (running) {
                running.remove(feature);
            }
            features.getEventBus().unsubscribeAll(events.getEventsData());
            return Unit.INSTANCE;
        }) == null) return;
        synchronized (running) {
            running.add(feature);
        }
        features.getEventBus().subscribeAll(events.getEventsData());
    }

    @NonNull
    public FeaturesParams getFeatures() { return features; }

    /** Stops every running feature. */
    public void release() {
        // The list is copied under the lock and finished outside it, so a finish that calls back
        // into the removal callback does not change the list being iterated.
        List<BaseEventsWrapper> copy;
        synchronized (running) {
            copy = new ArrayList<>(running);
        }
        for (BaseEventsWrapper feature : copy) feature.finish();
    }

    public void clear() { release(); }
}
