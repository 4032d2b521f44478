/*
 * Controls an InMobi rewarded ad, handled as an HTML rewarded ad. The config is loaded before the
 * ad is wrapped in an InMobiRewardedWrapper. On load, the ad's WebView is found by reflection and
 * attached to the ad blocker. On show, when InMobiAdActivity can be loaded, the current activity
 * is bound if it is of that type, and an activity-displayed event is posted.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.rendering.InMobiAdActivity;

public class InMobiRewardedAdapter extends BaseAdController {

    public InMobiRewardedConfig config;

    public InMobiRewardedAdapter(@NonNull AdNetworkParams params) {
        super(params, new AdLoadParams(new FeaturesParams(params.getEventBus(), params.getScope(), AdSdk.INMOBI, MiscUtilsKt.wrapInList("com.inmobi.ads.rendering.InMobiAdActivity"), AdFormat.REWARDED, params.getMediatorExtraData().getMediationSdk(), params.getMediatorExtraData().getAdUnitId(), null)), false);
        // attachAd passes config to the wrapper, so it is loaded before the ad is attached.
        loadConfig();
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), AdFormatType.REWARDED_AD_HTML, null);
    }

    @Override
    public void attachAd(@NonNull Object ad, AdInfo2 adInfo) {
        this.adWrapper = new InMobiRewardedWrapper(ad, adInfo, config);
    }

    @Override
    public void onResume() {
        loadConfig();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        ReflectionBinder.bindAdObject(ReflectionId.INMOBI_REWARDED_WEBVIEW, WebView.class, ad, config.getMdProvider().getActualMd(adWrapper.getAdKey(), AdFormat.REWARDED), adBlocker::attachWebView);
    }

    @Override
    public void onAdShown(Object ad) {
        super.onAdShown(ad);
        // Checked first so the InMobiAdActivity type test only runs when that class is present at
        // runtime.
        if (ClassAvailability.isClassAvailable("com.inmobi.ads.rendering.InMobiAdActivity")) {
            Activity activity = ReflectionUtils.getCurrentActivity();
            if (activity instanceof InMobiAdActivity) {
                adWrapper.bindActivity(activity);
            }
            // Posted even when the current activity is null or of another type.
            getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        }
    }

    /**
     * The cast expects the adapter instance for InMobi rewarded ads to be an InMobiRewardedConfig.
     */
    public final void loadConfig() {
        config = (InMobiRewardedConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.INMOBI, AdFormat.REWARDED);
    }

}
