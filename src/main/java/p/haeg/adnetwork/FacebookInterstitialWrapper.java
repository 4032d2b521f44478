// The controller of a Meta (Facebook) full-screen ad: verifies the ad and watches Meta's full-screen activity while it shows.
package p.haeg.adnetwork;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;

public class FacebookInterstitialWrapper extends BaseAdController {

    /** The activity Meta shows its interstitial and rewarded ads in. */
    public static final String AD_ACTIVITY = "com.facebook.ads.AudienceNetworkActivity";

    public FacebookInterstitialWrapper(@NonNull AdNetworkParams params) {
        // The format is the wrapped ad's: interstitial or rewarded.
        super(params, new AdLoadParams(new FeaturesParams(params.getEventBus(), params.getScope(), AdSdk.FACEBOOK,
                MiscUtilsKt.wrapInList(AD_ACTIVITY), params.getMediatorExtraData().getAdFormat(),
                params.getMediatorExtraData().getMediationSdk(), params.getMediatorExtraData().getAdUnitId(), null)), false);
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    @Override
    public void attachAd(Object ad, AdInfo2 adInfo) {
        this.adWrapper = new FacebookAdWrapper(ad, adInfo);
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        adWrapper.onAdLoaded(ad);
    }

    @Override
    public void onAdDisplayed(Object ad) {
        super.onAdDisplayed(ad);
        // Only Meta's own activity is bound to the wrapper, and its WebView handed to the blocker; the displayed event
        // fires for whatever is in front.
        Activity activity = ReflectionUtils.getCurrentActivity();
        if (activity != null && AD_ACTIVITY.equals(activity.getClass().getName())) {
            adWrapper.bindActivity(activity);
            adBlocker.attachWebView(WebViewUtils.findWebView(activity));
        }
        getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
    }
}
