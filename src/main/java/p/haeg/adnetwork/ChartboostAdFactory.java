/*
 * Picks a Chartboost adapter by inspecting the ad view. It extracts ad data with the Chartboost
 * rewarded config, stores the extractor in the params so the chosen adapter can read it, and then
 * branches on the kind of ad the data reports.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class ChartboostAdFactory {

    /**
     * Creates the Chartboost adapter that matches the loaded ad data.
     */
    public @NonNull AdAdapter createAdapter(@NonNull AdNetworkParams adParams) {
        AdConfigBase config = (AdConfigBase) AdConfigManager.getInstance().getAdapterInstance(AdSdk.CHARTBOOST, AdFormat.REWARDED);
        ChartboostAdData wrapper = new ChartboostAdData(config);
        wrapper.extract(new WeakReference<Object>(adParams.getAdView()));
        adParams.setAdWrapper(wrapper);
        // The banner check comes first, so data reporting both banner and video gets the fallback
        // adapter; data that is neither banner nor video gets the rewarded adapter.
        if (wrapper.isBannerAd()) {
            return new ChartboostFallbackAd(adParams);
        }
        if (wrapper.isVideoAd()) {
            return new ChartboostInterstitialWrapper(adParams);
        } else {
            return new ChartboostRewardedAdapter(adParams);
        }
    }

}
