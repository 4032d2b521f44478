// The impression tracker of a full-screen ad: one creative per display, so every result is kept as its sample.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.features.samplead.SampleAdDataHandler;

public class FullscreenImpressionTracker extends ImpressionTracker {
    public FullscreenImpressionTracker(@NonNull AdFormat adFormat, @Nullable Object adViewObject, @NonNull EventBus sdkHandler,
                                       boolean shouldPreload, boolean autoStart) {
        super(adFormat, adViewObject, sdkHandler, shouldPreload, autoStart, false);
    }

    public static void saveSample(boolean fromAd, BlockInfo blockInfo, AdEventSink sink, String tag, AdInfo3 adInfo) {
        SampleAdDataHandler.getInstance().saveOrUpdateSample(blockInfo);
    }
}
