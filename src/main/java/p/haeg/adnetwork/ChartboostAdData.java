// What a loaded Chartboost full-screen ad tells of itself: the value found along its config's creative-id path.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class ChartboostAdData extends AdDataExtractor2<Object> {
    @NonNull
    private final AdConfigBase config;
    @Nullable
    private Object data;

    public ChartboostAdData(@NonNull AdConfigBase config) {
        this.config = config;
    }

    /** Reads the creative id from the ad; a value already read is kept. */
    @Override
    public void extract(@NonNull WeakReference<Object> adView) {
        if (data != null) return;
        PrebidResult<Object> found = DataExtractor.extract(config.cidReflectionId, adView.get(),
                config.getCidConfig().getKey(), config.getCidConfig().getMd());
        if (found != null) data = found.getValue();
    }

    @Nullable
    @Override
    public Object getData() {
        return data;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return data instanceof String ? (String) data : null;
    }

    @Override
    public void clearData() {
        data = null;
    }
}
