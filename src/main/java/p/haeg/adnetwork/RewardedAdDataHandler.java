// What the controller knows of a loaded rewarded (or rewarded interstitial) ad: the ad (held weakly), its unit,
// network, shown activity, and the ad's JSON read by the config's tag path.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.FullScreenAd;

import java.lang.ref.WeakReference;

public class RewardedAdDataHandler extends BaseAdContainer {
    @NonNull
    private final AdInfo2 adInfo;
    @Nullable
    private final AdConfigBase config;
    @NonNull
    private final AdFormat adFormat;
    @NonNull
    private final ReflectionId jsonId;

    public RewardedAdDataHandler(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable AdConfigBase config,
                                 @NonNull AdFormat adFormat, @NonNull ReflectionId jsonId) {
        this.adInfo = adInfo;
        this.config = config;
        this.adFormat = adFormat;
        this.jsonId = jsonId;
        setViewRef(new WeakReference<>(ad));
    }

    /** The ad's JSON found by the tag path; without one, the response id, then the ad's identifier. */
    @NonNull
    @Override
    public String getAdDetails(@Nullable Object invoker) {
        Object ad = getViewObject();
        RefJsonConfigAdNetworksDetails tag = config != null ? config.getTagConfig() : null;
        if (tag != null) {
            PrebidResult<Object> json = DataExtractor.extract(jsonId, ad, tag.getKey(), tag.getActualMd(adInfo.getMediatorSdk(), adFormat));
            if (json != null && json.getValue() != null) {
                return String.valueOf(json.getValue());
            }
        }
        if (ad instanceof FullScreenAd && ((FullScreenAd) ad).getResponseInfo() != null) {
            return String.valueOf(((FullScreenAd) ad).getResponseInfo().getResponseId());
        }
        return adInfo.getAdIdentifier() != null ? adInfo.getAdIdentifier() : "";
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() { return null; }

    @Override
    public void start() {
    }

    @Nullable
    @Override
    public String getAdditionalInfo() { return adInfo.getAdLabel(); }

    @NonNull
    @Override
    public AdSdk getAdSdk() { return adInfo.getAdSdk(); }

    @NonNull
    @Override
    public String getAdUnitId() { return adInfo.getAdUnitId(); }

    @Nullable
    @Override
    public String getNetworkPlacement() { return null; }

    @Nullable
    @Override
    public String getAdUnitName() { return adInfo.getAdUnitName(); }

    @Nullable
    @Override
    public String getErrorMessage() { return null; }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
    }

    @NonNull
    @Override
    public SizeConfig getSizeConfig() {
        return adInfo.getSizeConfig() != null ? adInfo.getSizeConfig() : new SizeConfig(adFormat);
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() { return adInfo.getMediatorSdk(); }
}
