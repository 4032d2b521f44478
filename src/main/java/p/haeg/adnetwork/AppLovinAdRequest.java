package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinAd;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * One AppLovin full-screen ad as the SDK read it: the AppLovin ad object found in the publisher's
 * ad, its JSON (path "cid" of the format's config) and the creative id in that JSON. The factories
 * build it and put it in the params, and the adapter's wrapper reads it when the ad loads.
 */
public class AppLovinAdRequest extends AdDataExtractor2<Object> {

    @NonNull
    public final AppLovinAdSource config;
    @NonNull
    public final AdSdk adSdk;
    @NonNull
    public final AdFormat adFormat;
    public final ReflectionId objectReflectionId;
    public final ReflectionId jsonReflectionId;
    public final ReflectionId cidReflectionId;
    @Nullable
    public final String placementId;

    @Nullable
    private JSONObject adJson;
    @Nullable
    private String creativeId;

    public AppLovinAdRequest(@NonNull AppLovinAdSource config, @NonNull AdSdk adSdk, @NonNull AdFormat adFormat,
                             ReflectionId objectReflectionId, ReflectionId jsonReflectionId,
                             ReflectionId cidReflectionId, @Nullable String placementId) {
        this.config = config;
        this.adSdk = adSdk;
        this.adFormat = adFormat;
        this.objectReflectionId = objectReflectionId;
        this.jsonReflectionId = jsonReflectionId;
        this.cidReflectionId = cidReflectionId;
        this.placementId = placementId;
    }

    /** Reads once; later calls keep what was read until clearData. */
    @Override
    public void extract(@NonNull WeakReference<Object> adView) {
        if (adJson != null || !ClassAvailability.isAvailable("com.applovin.sdk.AppLovinAd")) return;
        AppLovinAd ad = AdObjectFactory.safeCast(objectReflectionId, AppLovinAd.class, adView.get(),
                config.getObjectDetails().getActualMd(adSdk, adFormat));
        RefJsonConfigAdNetworksDetails details = config.getCidDetails();
        adJson = JsonFieldExtractor.extract(jsonReflectionId, ad, details.getMe(), details.getKeys(),
                details.getActualMd(adSdk, adFormat));
        if (adJson != null && details.getValue() != null) {
            creativeId = adJson.optString(details.getValue());
        }
    }

    @Nullable
    @Override
    public Object getData() {
        return adJson;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public void clearData() {
        adJson = null;
        creativeId = null;
    }
}
