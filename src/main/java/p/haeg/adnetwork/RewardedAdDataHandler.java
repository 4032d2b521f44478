// What the controller knows of a loaded rewarded (or rewarded interstitial) ad: the ad (held weakly), its unit,
// network, shown activity, and the ad's JSON read by the config's tag path.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.FullScreenAd;

public class RewardedAdDataHandler extends AdInfoContainer {
    @Nullable
    private final AdConfigBase config;
    @NonNull
    private final AdFormat adFormat;
    @NonNull
    private final ReflectionId jsonId;

    public RewardedAdDataHandler(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable AdConfigBase config,
                                 @NonNull AdFormat adFormat, @NonNull ReflectionId jsonId) {
        super(ad, adInfo, adFormat);
        this.config = config;
        this.adFormat = adFormat;
        this.jsonId = jsonId;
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
        return super.getAdDetails(invoker);
    }
}
