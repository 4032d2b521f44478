// What the controller knows of a loaded Chartboost full-screen ad: the ad (held weakly), its unit, network and data.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class ChartboostAdWrapper extends AdInfoContainer {
    @Nullable
    private final AdFormatType formatType;
    @Nullable
    private final ChartboostAdData data;

    public ChartboostAdWrapper(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable AdFormatType formatType, @Nullable ChartboostAdData data) {
        super(ad, adInfo, null);
        this.formatType = formatType;
        this.data = data;
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() { return data; }

    @Nullable
    public AdFormatType getAdFormatType() { return formatType; }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        if (data != null) data.extract(new WeakReference<>(ad));
    }
}
