// What a shown ironSource interstitial tells of itself: the value found along its config's creative-id path in the
// activity it shows in (as JSON when it is a JSON object, which the interstitial's controller reads).
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.lang.ref.WeakReference;

public class IronSourceInterstitialData extends AdDataExtractor2<Object> {
    @NonNull
    private final AdConfigBase config;
    @Nullable
    private WeakReference<Object> source;
    @Nullable
    private Object data;

    public IronSourceInterstitialData(@NonNull AdConfigBase config) {
        this.config = config;
    }

    /** Reads the ad's data from the activity; data already read is kept. */
    @Override
    public void extract(@NonNull WeakReference<Object> activity) {
        source = activity;
        if (data != null) return;
        PrebidResult<Object> found = DataExtractor.extract(config.cidReflectionId, activity.get(),
                config.getCidConfig().getKey(), config.getCidConfig().getMd());
        if (found != null) data = JsonFieldExtractor.asJson(found.getValue());
    }

    /** A read that found nothing is tried again on resume, while the activity is still held. */
    public void onResume() {
        if (data == null && source != null) extract(source);
    }

    @Nullable
    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void clearData() {
        data = null;
        source = null;
    }
}
