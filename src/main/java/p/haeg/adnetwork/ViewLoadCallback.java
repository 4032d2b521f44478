/*
 * A ResultCallback that pairs a kind code with a target and a payload. On each result, it calls
 * the static handler the kind selects, passing target, payload and result. Kinds 0 and 2 inject a
 * WebView for Unity and Prebid banners, and 4 and 5 both resubscribe Unity interstitial events.
 * Kinds 1, 3 and 6 handle GAM interstitials and rewarded ads. Kinds 7 to 9 all go to
 * RewardedAdListener.invokePostLoad, and any other kind goes to the AdMob interstitial handler.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.webkit.WebView;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Set;

public final class ViewLoadCallback implements ResultCallback {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ViewLoadCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onResult(Object result) {
        // Kinds 0 and 2 cast the result to WebView, and kinds 4 and 5 cast it to Set; the rest
        // pass it on uncast. A kind paired with objects of the wrong types throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                UnityBannerAdapter.requestWebViewInject((UnityBannerAdapter) this.target, this.payload, (WebView) result);
                break;
            case 1:
                GamInterstitialHandler.handleLoadedAd((GamInterstitialHandler) this.target, (AdManagerInterstitialAd) this.payload, result);
                break;
            case 2:
                PrebidBannerAdapter.PrebidWebViewLoader.injectWebView((PrebidBannerAdapter) this.target, (RefGenericConfigAdNetworksDetails) this.payload, (WebView) result);
                break;
            case 3:
                RewardedLoadListener.fetchViewabilityConfig((RewardedLoadListener) this.target, (RewardedAd) this.payload, result);
                break;
            case 4:
                UnityInterstitialAd.resubscribeEvents((UnityInterstitialAd) this.target, (Activity) this.payload, (Set) result);
                break;
            case 5:
                UnityInterstitialAd.resubscribeEvents((UnityInterstitialAd) this.target, (Activity) this.payload, (Set) result);
                break;
            case 6:
                RewardedAdWrapper2.dispatchPostAdLoad((RewardedAdWrapper2) this.target, (RewardedAd) this.payload, result);
                break;
            case 7:
                RewardedAdListener.invokePostLoad((RewardedAdListener) this.target, (MaxAd) this.payload, result);
                break;
            case 8:
                RewardedAdListener.invokePostLoad((RewardedAdListener) this.target, (MaxAd) this.payload, result);
                break;
            case 9:
                RewardedAdListener.invokePostLoad((RewardedAdListener) this.target, (MaxAd) this.payload, result);
                break;
            default:
                AdMobInterstitialAdapter2.InterstitialLoadListener.handleLoadedAdWithMeta((AdMobInterstitialAdapter2.InterstitialLoadListener) this.target, (InterstitialAd) this.payload, result);
        }
    }
}
