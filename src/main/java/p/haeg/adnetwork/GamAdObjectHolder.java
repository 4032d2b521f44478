// The GAM (Ad Manager) interstitial controller: watches the Google Mobile Ads activity the ad is shown in, and finds the
// creative's WebView in the loaded ad by the GAM interstitial config's paths.
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

public class GamAdObjectHolder extends BaseAdController {

    public GamInterstitialConfig adConfig;

    public GamAdObjectHolder(@NonNull AdNetworkParams params) {
        super(params, new AdLoadParams(new FeaturesParams(params.getEventBus(), params.getScope(), AdSdk.GAM,
                MiscUtilsKt.wrapInList("com.google.android.gms.ads.AdActivity"), AdFormat.INTERSTITIAL,
                params.getMediatorExtraData().getMediationSdk(), params.getMediatorExtraData().getAdUnitId(), null)), false);
        // attachAd hands the config to the wrapper, so it is read before the ad is attached.
        adConfig = (GamInterstitialConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.GAM, AdFormat.INTERSTITIAL);
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    @Override
    public void attachAd(@NonNull Object ad, AdInfo2 adInfo) {
        this.adWrapper = new AdMobInterstitialWrapper(ad, adInfo, adConfig);
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        ReflectionBinder.bindAdObject(ReflectionId.GAM_INTERSTITIAL_WEBVIEW, WebView.class, ad, adConfig.getMdProvider().getActualMd(adWrapper.getAdKey(), AdFormat.INTERSTITIAL), adBlocker::attachWebView);
    }
}
