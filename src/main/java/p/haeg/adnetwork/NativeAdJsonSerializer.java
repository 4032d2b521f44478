/*
 * Turns a com.facebook.ads native ad into a JSON object of its display fields. The Object entry
 * point dispatches on type: a NativeAd gets every base field plus its creative type, any other
 * NativeAdBase gets only the base fields, and anything else yields null. serializeWithData instead
 * returns the provider's data when it is already a JSONObject.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdJsonSerializer implements AdJsonSerializer {

    @Nullable
    @Override
    public JSONObject serializeNativeAd(@NonNull Object nativeAd) throws JSONException {
        // NativeAd is tested first because it is also a NativeAdBase, as the call in
        // serializeNativeAd shows; testing the other way round would lose creativeType.
        if (nativeAd instanceof NativeAd) {
            return serializeNativeAd((NativeAd) nativeAd);
        }
        if (nativeAd instanceof NativeAdBase) {
            return serializeNativeBase((NativeAdBase) nativeAd);
        }
        return null;
    }

    public final JSONObject serializeNativeAd(@NonNull NativeAd nativeAd) throws JSONException {
        JSONObject base = serializeNativeBase(nativeAd);
        base.put("creativeType", nativeAd.getAdCreativeType());
        return base;
    }

    public final JSONObject serializeNativeBase(NativeAdBase nativeAd) throws JSONException {
        JSONObject data = new JSONObject();
        // Image fields store only the URL, or null when the image is absent; JSONObject.put with a
        // null value removes the key, so absent images and null texts are left out instead of
        // stored as null.
        data.put("icon", nativeAd.getAdIcon() != null ? nativeAd.getAdIcon().getUrl() : null);
        data.put("advertiser", nativeAd.getAdvertiserName());
        data.put("body", nativeAd.getAdBodyText());
        data.put("untrimmedBodyText", nativeAd.getAdUntrimmedBodyText());
        data.put("callToActionText", nativeAd.getAdCallToAction());
        data.put("headline", nativeAd.getAdHeadline());
        data.put("starRating", nativeAd.getAdStarRating());
        data.put("choicesIcon", nativeAd.getAdChoicesIcon() != null ? nativeAd.getAdChoicesIcon().getUrl() : null);
        data.put("choicesImageUrl", nativeAd.getAdChoicesImageUrl());
        data.put("choicesLinkUrl", nativeAd.getAdChoicesLinkUrl());
        data.put("choicesText", nativeAd.getAdChoicesText());
        data.put("coverImage", nativeAd.getAdCoverImage() != null ? nativeAd.getAdCoverImage().getUrl() : null);
        data.put("linkDescription", nativeAd.getAdLinkDescription());
        data.put("socialContext", nativeAd.getAdSocialContext());
        data.put("translation", nativeAd.getAdTranslation());
        data.put("promotedTranslation", nativeAd.getPromotedTranslation());
        data.put("sponsoredTranslation", nativeAd.getSponsoredTranslation());
        return data;
    }

    @Nullable
    @Override
    public JSONObject serializeWithData(@NonNull Object ad, AdDataProvider2 adPayload) {
        // The ad argument is not read; only a provider whose data is already a JSONObject produces
        // output.
        if (adPayload.getData() instanceof JSONObject) {
            return (JSONObject) adPayload.getData();
        }
        return null;
    }
}
