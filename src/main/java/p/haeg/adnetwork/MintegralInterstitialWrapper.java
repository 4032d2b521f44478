/*
 * Holds a MINTEGRAL interstitial as an ad container that is also its own AdDataProvider. The ad
 * sits behind a weak view reference, and AdInfo2 carries the unit, placement, size, HTML and
 * mediator. A MintegralAdapter2 built in the constructor extracts data from the loaded ad and
 * supplies the creative id, advertiser, ad type and details. Support depends on that extraction
 * having produced data.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class MintegralInterstitialWrapper extends BaseAdContainer implements AdDataProvider {

    public final MintegralAdapter2 adWrapper;
    public final AdInfo2 adInfo;

    public MintegralInterstitialWrapper(Object ad, AdInfo2 adInfo, MintegralConfig mintegralData) {
        setViewRef(new WeakReference<>(ad));
        this.adInfo = adInfo;
        // The adapter is created here from the passed config, bound to the mediator SDK, the
        // interstitial format and the interstitial object reflection id.
        this.adWrapper = new MintegralAdapter2(mintegralData, adInfo.getMediatorSdk(), AdFormat.INTERSTITIAL, ReflectionId.MINTEGRAL_INTERSTITIAL_OBJECT);
    }

    @Override
    public void onAdLoaded(@Nullable Object adRef) {
        // Extraction works on the loaded object itself, wrapped in a weak reference, so no
        // activity is needed.
        adWrapper.extract(
                new WeakReference<>(adRef)
        );
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() {
        return adWrapper;
    }

    @Override
    public void onResume() {
        // Resume is forwarded to the adapter's refresh.
        adWrapper.refresh();
    }

    @Nullable
    public AdFormatType getFormatType() {
        return AdFormatType.INTERSTITIAL_AD_JSON;
    }

    @Nullable
    public String getCreativeId() {
        return adWrapper.getCreativeId();
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.MINTEGRAL;
    }

    @Override
    public AdType getAdType() {
        return adWrapper.getAdType();
    }

    @Nullable
    @Override
    public String getAdDetails(@Nullable Object args) {
        // Ad HTML from adInfo wins; TextUtils.isEmpty treats both null and "" as missing, and in
        // that case the adapter's details are returned.
        return !TextUtils.isEmpty(adInfo.getAdHtml())
                ? adInfo.getAdHtml()
                : adWrapper.getDetails();
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }


    @Nullable
    public String getAdvertiserId() {
        return adWrapper.getAdvertiserId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return adInfo.getPlacementId();
    }

    @Nullable
    @Override
    public ViewGroup getAdView() {
        // Only a ViewGroup ad object counts as a view; anything else gives null.
        return adInfo.getAdObject() instanceof ViewGroup ? (ViewGroup) adInfo.getAdObject() : null;
    }

    @Nullable
    public String getClickUrl() {
        return null;
    }

    @NonNull
    @Override
    public SizeConfig getSizeConfig() {
        return this.adInfo.getSizeConfig(AdFormat.INTERSTITIAL);
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() {
        return this.adInfo.getMediatorSdk();
    }

    @Override
    public void destroy() {
        // Base cleanup first, then the adapter and adInfo are released.
        super.destroy();
        adWrapper.release();
        adInfo.release();
    }

    /** Blocked as the container decides. */
    @Override
    public boolean isBlocked(BlockInfo info) {
        return checkAdBlock(info);
    }

    /** Supported once the ad's data was found. */
    @Override
    public boolean isSupported() {
        return adWrapper.getData() != null;
    }

    @Override
    public void start() {
    }

    @Nullable
    @Override
    public String getAdditionalInfo() {
        return null;
    }

    @Nullable
    @Override
    public String getNetworkPlacement() {
        return null;
    }

    @Nullable
    @Override
    public String getAdUnitName() {
        return adInfo.getAdUnitName();
    }

    @Nullable
    @Override
    public String getErrorMessage() {
        return null;
    }
}
