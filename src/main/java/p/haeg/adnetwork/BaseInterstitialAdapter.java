package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Base for full-screen ads whose creative the network hands over as data. Once the ad has loaded,
 * the wrapper reads the ad (or the object getExtraData names), getAdData prepares what the
 * creative's JSON is read from, and that JSON is checked against the config's block patterns.
 */
public abstract class BaseInterstitialAdapter extends BaseAdController {

    public BaseInterstitialAdapter(@NonNull AdNetworkParams params, @NonNull AdLoadParams loadParams) {
        super(params, loadParams);
    }

    /** The object the creative's JSON is read from; the loaded ad itself unless a network says otherwise. */
    @Nullable
    public Object getAdData(@Nullable Object ad, @Nullable String placementId) {
        return ad;
    }

    /** The object the wrapper reads the creative from, when it is not the loaded ad; null means the ad. */
    @Nullable
    public Object getExtraData(@Nullable Object ad) {
        return null;
    }

    /** The creative's JSON; null when the network gives none. */
    @Nullable
    public JSONObject getAdJson(@NonNull Object ad) {
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);
        if (adWrapper == null) return;
        Object extra = getExtraData(ad);
        adWrapper.onAdLoaded(extra != null ? extra : ad);
        Object data = getAdData(ad, getParams().getPlacementId());
        JSONObject json = data != null ? getAdJson(data) : null;
        if (json != null) {
            checkBlockedSet(WebViewUtils.extractMatches(json.toString(), AdConfigManager.getInstance().getSplPattern()));
        }
    }
}
