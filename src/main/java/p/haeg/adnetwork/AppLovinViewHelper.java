package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.engine.AdSdk;

/**
 * Used by the AppLovin full-screen controllers when verification gives up (cleanup): the ad's
 * WebView was not found, so the miss is reported with the search depth the WebView config gives
 * for the network that served the ad.
 */
public class AppLovinViewHelper {

    @NonNull
    public final AdSdk mediationSdk;

    public AppLovinViewHelper(@NonNull AdSdk mediationSdk) {
        this.mediationSdk = mediationSdk;
    }

    public void attach(@Nullable RefGenericConfigAdNetworksDetails viewConfig, @NonNull AdInfo2 adInfo) {
        Object ad = adInfo.getAdObject();
        if (viewConfig == null || ad == null) return;
        new WebViewExtractor().reportMissingWebView(ad, viewConfig.getActualMd(mediationSdk, adInfo.getAdFormat()),
                ad.getClass(), "cleanup", 0L);
    }
}
