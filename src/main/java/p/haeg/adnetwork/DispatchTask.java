/*
 * A Runnable that carries a kind code, a target and a payload. When run, it calls the static
 * method the kind selects, with target and payload cast to that method's parameter types. Kind 0
 * releases a WebView from its client wrapper. Kinds 1 to 3 all report a loaded MAX ad to a
 * RewardedAdListener. Kinds 4 to 6 clear web-bridge ports, run a posted script or attach a
 * WebView. Any other kind sets up an AdMob interstitial for full screen. A kind paired with
 * objects of the wrong types throws ClassCastException when run.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebViewClientWrapper.releaseWebViewFor((WebViewClientWrapper) this.target, (WebView) this.payload);
                break;
            case 1:
                RewardedAdListener.invokeAdLoaded((RewardedAdListener) this.target, (MaxAd) this.payload);
                break;
            case 2:
                RewardedAdListener.invokeAdLoaded((RewardedAdListener) this.target, (MaxAd) this.payload);
                break;
            case 3:
                RewardedAdListener.invokeAdLoaded((RewardedAdListener) this.target, (MaxAd) this.payload);
                break;
            case 4:
                WebBridge.clearPorts((WebBridge) this.target, (SafeCallable) this.payload);
                break;
            case 5:
                WebBridge.runPostedScript((WebBridge) this.target, (String) this.payload);
                break;
            case 6:
                WebBridge.attachWebView((WebBridge) this.target, (WebView) this.payload);
                break;
            default:
                AdMobInterstitialAdapter2.InterstitialLoadListener.setupFullScreen((AdMobInterstitialAdapter2.InterstitialLoadListener) this.target, (InterstitialAd) this.payload);
        }
    }
}
