// Wraps a GAM (Ad Manager) interstitial. Ad Manager interstitials are Google Mobile Ads interstitials, so this is the AdMob
// interstitial wrapper, with GAM as the ad's network.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class GamInterstitialHandler extends AdMobInterstitialAdapter2 {

    public GamInterstitialHandler(@NonNull MediationParams mediationParams) {
        super(mediationParams);
    }

    @NonNull
    @Override
    public AdInfo2 createAdInfo(AHAdMobInterstitialAd instance, String sdkVersion, Object container) {
        InterstitialAd interstitialAd = instance.getAdMobInterstitialAd();
        if (interstitialAd != null) {
            adUnitId = interstitialAd.getAdUnitId();
        }
        return new AdInfo2(AdSdk.GAM, interstitialAd, AdFormat.INTERSTITIAL, adUnitId);
    }

    /** The loaded ad is checked as the AdMob wrapper checks its ads; after destroy there is nothing to check. */
    static void handleLoaded(GamInterstitialHandler handler, AdManagerInterstitialAd ad) {
        if (handler.loadCallback instanceof InterstitialLoadListener) {
            InterstitialLoadListener.handleLoadedAdDirect((InterstitialLoadListener) handler.loadCallback, ad);
        }
    }

    /** The loaded ad has been checked: the publisher hears of the load, then the wrapper's full-screen callback goes on. */
    static void handleLoadedAd(GamInterstitialHandler handler, AdManagerInterstitialAd ad, Object result) {
        if (handler.loadCallback instanceof InterstitialLoadListener) {
            InterstitialLoadListener.handleLoadedAdWithMeta((InterstitialLoadListener) handler.loadCallback, ad, result);
        }
    }

    /** The ad could not be shown: the publisher's own callback goes back on it and the wrapper lets it go. */
    static void handleFailed(GamInterstitialHandler handler, AdManagerInterstitialAd ad) {
        if (ad != null) {
            ad.setFullScreenContentCallback(handler.fullScreenCallback);
        }
        if (handler.adRef.get() != null) {
            handler.adRef.get().setInterstitialAd(null);
        }
    }
}
