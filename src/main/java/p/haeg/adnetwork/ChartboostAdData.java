// What a loaded Chartboost ad tells of itself: its markup, read along its config's creative-id path (as JSON when it is
// a JSON object, which the JSON interstitial reads), and which kind of ad it is (a banner, or a video when the markup
// is a VAST document).
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Banner;


import java.lang.ref.WeakReference;

public class ChartboostAdData extends AdDataExtractor2<Object> {
    @NonNull
    private final AdConfigBase config;
    @Nullable
    private Object data;
    private boolean banner;

    public ChartboostAdData(@NonNull AdConfigBase config) {
        this.config = config;
    }

    /** Reads the ad; markup already read is kept. */
    @Override
    public void extract(@NonNull WeakReference<Object> adView) {
        Object ad = adView.get();
        // Checked first, so Banner is only referenced when Chartboost is present.
        banner = ad != null && ClassAvailability.isClassAvailable("com.chartboost.sdk.ads.Banner") && ad instanceof Banner;
        if (data != null) return;
        PrebidResult<Object> found = DataExtractor.extract(config.cidReflectionId, ad,
                config.getCidConfig().getKey(), config.getCidConfig().getMd());
        if (found != null) data = JsonFieldExtractor.asJson(found.getValue());
    }

    @Nullable
    @Override
    public Object getData() {
        return data;
    }

    @NonNull
    @Override
    public AdType getAdType() {
        return data instanceof String && ((String) data).contains("<VAST") ? AdType.VIDEO : AdType.NORMAL;
    }

    public boolean isBannerAd() {
        return banner;
    }

    public boolean isVideoAd() {
        return getAdType() == AdType.VIDEO;
    }

    @Override
    public void clearData() {
        data = null;
    }
}
