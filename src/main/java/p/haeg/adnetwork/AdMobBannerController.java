// The controller of a loaded AdMob banner: the JS blocker watches the creative's WebView inside the AdView.
package p.haeg.adnetwork;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class AdMobBannerController extends BaseAdController {

    public AdMobBannerController(@NonNull AdNetworkParams params) {
        // Banners watch no activity class and carry no player request.
        super(params, new AdLoadParams(new FeaturesParams(params.getEventBus(), params.getScope(), AdSdk.ADMOB, Collections.emptyList(),
                AdFormat.BANNER, params.getMediatorExtraData().getMediationSdk(), params.getMediatorExtraData().getAdUnitId(), null)), false);
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    @Override
    public void attachAd(@NonNull Object ad, AdInfo2 adInfo) {
        this.adWrapper = new AdInfoContainer(ad, adInfo, AdFormat.BANNER) { };
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        Object view = adWrapper.getAdView();
        if (view instanceof ViewGroup) adBlocker.attachWebView(WebViewUtils.findWebViewIn((ViewGroup) view));
    }
}
