package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdType;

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
    private WeakReference<Object> adRef;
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

    /** The publisher's ad, held weakly; the kind checks below read the AppLovin ad inside it. */
    public void setAdRef(@Nullable WeakReference<Object> adRef) {
        this.adRef = adRef;
    }

    @Nullable
    private AppLovinAd findAd(@Nullable Object adView) {
        if (!ClassAvailability.isAvailable("com.applovin.sdk.AppLovinAd")) return null;
        return AdObjectFactory.safeCast(objectReflectionId, AppLovinAd.class, adView,
                config.getObjectDetails().getActualMd(adSdk, adFormat));
    }

    /** A VAST ad: AppLovin marks it as a video ad. */
    public boolean isVast() {
        AppLovinAd ad = findAd(adRef != null ? adRef.get() : null);
        return ad != null && ad.isVideoAd();
    }

    /** The ad's creative is read from its JSON (the config's path finds it). */
    public boolean isAdapterBased() {
        if (adRef != null) extract(adRef);
        return adJson != null;
    }

    /** A regular (not rewarded) AppLovin ad whose creative is read from its JSON. */
    public boolean isInterstitial() {
        AppLovinAd ad = findAd(adRef != null ? adRef.get() : null);
        return ad != null && ad.getType() == AppLovinAdType.REGULAR && isAdapterBased();
    }

    /** A rewarded AppLovin ad whose creative is read from its JSON. */
    public boolean isRewardedAd() {
        AppLovinAd ad = findAd(adRef != null ? adRef.get() : null);
        return ad != null && (ad.getType() == AppLovinAdType.INCENTIVIZED || ad.getType() == AppLovinAdType.AUTO_INCENTIVIZED)
                && isAdapterBased();
    }

    /** Reads once; later calls keep what was read until clearData. */
    @Override
    public void extract(@NonNull WeakReference<Object> adView) {
        if (adJson != null) return;
        AppLovinAd ad = findAd(adView.get());
        if (ad == null) return;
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
