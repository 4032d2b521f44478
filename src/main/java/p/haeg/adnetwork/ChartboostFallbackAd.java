// The controller of a Chartboost banner: verifies the banner, reads its creative through the wrapper and hands
// the banner's WebView to the blocker.
package p.haeg.adnetwork;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class ChartboostFallbackAd extends BaseAdController {

    public BannerParams config;

    public ChartboostFallbackAd(@NonNull AdNetworkParams params) {
        // Banners watch no activity and carry no player handler.
        super(params, new AdLoadParams(new FeaturesParams(params.getEventBus(), params.getScope(), AdSdk.CHARTBOOST, Collections.emptyList(),
                AdFormat.BANNER, params.getMediatorExtraData().getMediationSdk(), params.getMediatorExtraData().getAdUnitId(), null)), false);
        // config is loaded first because attachAd passes it to the wrapper.
        loadConfig();
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, new EmptyMediatorParams());
    }

    @Override
    public void attachAd(Object ad, AdInfo2 adInfo) {
        this.adWrapper = new ChartboostBannerAdapter(ad, adInfo, config);
    }

    @Override
    public void onResume() {
        loadConfig();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        adWrapper.onAdLoaded(ad);
        // The Chartboost banner is a view holding the creative's WebView.
        if (ad instanceof View) {
            WebView webView = WebViewUtils.findWebViewIn((View) ad);
            if (webView != null) {
                adBlocker.attachWebView(webView);
            }
        }
    }

    public final void loadConfig() {
        config = (BannerParams) AdConfigManager.getInstance().getAdapterInstance(AdSdk.CHARTBOOST, AdFormat.BANNER);
    }
}
