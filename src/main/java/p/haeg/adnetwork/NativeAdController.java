// The controller of one native ad a provider hands over as an AdAndConfigPair: the pair's provider is the ad's
// wrapper (it reads the creative's data), its serializer turns the loaded ad (or the data read) into JSON, and that
// JSON is checked against the config's block patterns, as BaseInterstitialAdapter checks a full-screen creative's.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class NativeAdController extends BaseAdController {
    @NonNull
    private final AdAndConfigPair pair;

    public NativeAdController(@NonNull AdNetworkParams params, @NonNull AdAndConfigPair pair, @NonNull AdSdk adSdk) {
        super(params, new AdLoadParams(new FeaturesParams(params.getEventBus(), params.getScope(), adSdk,
                Collections.<String>emptyList(), AdFormat.NATIVE, params.getMediatorExtraData().getMediationSdk(),
                params.getMediatorExtraData().getAdUnitId(), null)), false);
        // attachAd takes the wrapper from the pair, so it is set before the ad is attached.
        this.pair = pair;
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    @Override
    public void attachAd(@Nullable Object ad, AdInfo2 adInfo) {
        // The pair's provider is the ad's wrapper when it is one (every native provider's is).
        if (pair.getConfig() instanceof AdWrapper) this.adWrapper = (AdWrapper) pair.getConfig();
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);
        if (adWrapper == null || ad == null) return;
        adWrapper.onAdLoaded(ad);
        JSONObject json = serialize(ad);
        if (json != null) {
            checkBlockedSet(WebViewUtils.extractMatches(json.toString(), AdConfigManager.getInstance().getSplPattern()));
        }
    }

    /** The ad's JSON from the ad itself, else from the data its wrapper read; null when the serializer knows neither. */
    @Nullable
    private JSONObject serialize(@NonNull Object ad) {
        AdJsonSerializer serializer = pair.getAdInstance();
        if (serializer == null) return null;
        try {
            JSONObject json = serializer.serializeNativeAd(ad);
            if (json != null) return json;
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
        return serializer.serializeWithData(ad, adWrapper.getDataProvider());
    }
}
