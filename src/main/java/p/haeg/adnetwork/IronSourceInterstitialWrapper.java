/*
 * Holds an IRONSOURCE interstitial as an ad container. The ad is kept only through a weak view
 * reference. AdInfo2 supplies the unit id, placement, size and mediator, while
 * IronSourceInterstitialData handles extraction, resume and details.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class IronSourceInterstitialWrapper extends BaseAdContainer {

    public final IronSourceInterstitialData adWrapper;
    public final AdInfo2 adInfo;

    public IronSourceInterstitialWrapper(Object ad, AdInfo2 adInfo, IronSourceInterstitialData adWrapper) {
        setViewRef(new WeakReference<>(ad));
        this.adInfo = adInfo;
        this.adWrapper = adWrapper;
    }

    @Override
    public void onAdLoaded(@Nullable Object adRef) {
        // Extraction works on the activity from getActivity(), not on adRef; with no activity the
        // load is ignored.
        if (getActivity() == null) return;
        adWrapper.extract(new WeakReference<>(
                getActivity()
        ));
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() {
        return adWrapper;
    }

    @Override
    public void onResume() {
        adWrapper.onResume();
    }

    @Nullable
    public AdFormatType getFormatType() {
        return AdFormatType.INTERSTITIAL_AD_JSON;
    }

    @Nullable
    @Override
    public String getNetworkPlacement() {
        return null;
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.IRONSOURCE;
    }

    /**
     * True when the mediator recorded in adInfo is IRONSOURCE itself rather than another mediation
     * SDK.
     */
    public boolean isDirectIntegration() {
        return getMediationSdk() == AdSdk.IRONSOURCE;
    }

    @NonNull
    @Override
    public String getAdDetails(@Nullable Object args) {
        // An absent details string becomes "" to keep the non-null contract.
        return this.adWrapper.getDetails() != null ? this.adWrapper.getDetails() : "";
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }


    @Nullable
    @Override
    public String getAdditionalInfo() {
        return null;
    }

    @Nullable
    @Override
    public String getAdUnitName() {
        // The unit name is the placement id from adInfo.
        return adInfo.getPlacementId();
    }


    @Nullable
    @Override
    public String getErrorMessage() {
        return null;
    }

    @NonNull
    @Override
    public SizeConfig getSizeConfig() {
        // Falls back to a new interstitial SizeConfig when adInfo has none.
        return adInfo.getSizeConfig() != null ? adInfo.getSizeConfig() : new SizeConfig(AdFormat.INTERSTITIAL);
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() {
        return this.adInfo.getMediatorSdk();
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the wrapper and adInfo are released.
        super.destroy();
        adWrapper.release();
        adInfo.release();
    }
}
