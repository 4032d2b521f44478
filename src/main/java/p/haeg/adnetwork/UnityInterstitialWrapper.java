/*
 * Extracts the creative id, markup and payload for interstitials under AdSdk.UNITY, with two paths
 * chosen by the SDK given at construction. For IRONSOURCE, extract reads an AdData from the
 * adapter state. It tries the JSON bid markup first, which switches to JSON mode and may mark the
 * asset as video, and otherwise decodes Base64 server data for media content. For other SDKs it
 * reads the payload from the ad view through the reflection config and pulls the creative id out
 * with a regex. Results stay in mutable fields until clearState resets them, and the config from
 * initController supplies every key and pattern.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UnityInterstitialWrapper extends AdDataExtractor2<Object> {
    public final AdSdk adSdk;
    /**
     * Fetched in initController; the extraction methods read their keys, paths and regexes from
     * it.
     */
    public UnityInterstitialConfig adController;

    public String serverPayload = null;
    public String markup = null;
    public JSONObject jsonPayload = null;
    /**
     * Starts as MRAID, and only parseVideoFlag switches it to VIDEO.
     */
    public AdType assetType = AdType.MRAID;

    public AdDataType parseMode = AdDataType.MRAID;

    public UnityInterstitialWrapper(AdSdk sdk) {
        this.adSdk = sdk;
        initController();
    }

    public AdType getAssetType() {
        return assetType;
    }

    @Override
    public Object getData() {
        // IRONSOURCE reports the parsed bid JSON; any other SDK reports the raw payload string.
        if (adSdk == AdSdk.IRONSOURCE) {
            return jsonPayload;
        }
        return serverPayload;
    }

    public String adUnitId;

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isJsonMode() {
        return parseMode == AdDataType.JSON;
    }

    @Override
    public void extract(@NonNull WeakReference<Object> adView) {
        if (adSdk == AdSdk.IRONSOURCE) {
            // A non-empty adUnitId means a creative id is already known, so the adapter object is
            // not parsed again until clearState.
            if (!TextUtils.isEmpty(adUnitId)) {
                return;
            }
            Object object = AdapterStateManager.getInstance().getAdObject();
            parseAdObject(object);
        } else {
            // Reflection runs only while no payload is stored; onPrebidResult stores what it
            // finds.
            if (serverPayload == null) {
                // The payload is read along the data path's key.
                DataExtractor.extract(ReflectionId.UNITY_INTERSTITIAL_CID, adView.get(), adController.getDataConfig().getKey(), adController.getDataConfig().getActualMd(adSdk, AdFormat.INTERSTITIAL), UnityInterstitialWrapper.this::onPrebidResult);
            }
        }
    }


    public final void parseAdData(AdData adData) {
        try {
            // Server data is Base64-encoded JSON, read back as UTF-8 text.
            String response = new String(Base64.decode(adData.getServerData(), Base64.DEFAULT), StandardCharsets.UTF_8);

            if (TextUtils.isEmpty(response)) {
                return;
            }

            // Without a media object nothing is set and no fallback runs; only an exception leads
            // to parseBidData.
            JSONObject media = new JSONObject(response).optJSONObject("media");

            if (media != null) {
                // Takes the entry under the first key of media, whatever its name.
                JSONObject vastTag = media.getJSONObject((String) media.keys().next());
                String adId = vastTag.optString("creativeId");
                adUnitId = adId;
                // content is itself a JSON string whose markup field holds the markup.
                markup = new JSONObject(vastTag.optString("content")).optString("markup");
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            // Any failure in decoding or JSON parsing falls back to scanning every AdData in the
            // adapter object.
            parseBidData();
        }

    }

    private void onCidSet(Set dataFetchers) {
        DataExtractor.extractAll(ReflectionId.UNITY_INTERSTITIAL_CID, dataFetchers, adController.getCidConfig().getKey(), adController.getCidConfig().getActualMd(adSdk, AdFormat.INTERSTITIAL), UnityInterstitialWrapper.this::onCidSet);
    }


    public final void parseBidData() {
        try {
            Object object = AdapterStateManager.getInstance().getAdObject();
            if (object == null) {
                return;
            }
            // Searches up to depth 3 for every AdData and decodes each one separately. A failure
            // on one entry is skipped, so later entries can overwrite adUnitId and markup.
            AdData[] adDatas = AdObjectFactory.findAll(AdData.class, object, 3).toArray(new AdData[0]);
            for (AdData data : adDatas) {
                String bidAdMarkup = data.getServerData();
                if (!TextUtils.isEmpty(bidAdMarkup)) {
                    try {
                        String response = new String(Base64.decode(bidAdMarkup, Base64.DEFAULT), StandardCharsets.UTF_8);
                        parseMediaObject(new JSONObject(response));
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void clearState() {
        serverPayload = null;
        adUnitId = null;
        jsonPayload = null;
        markup = null;
        // Both modes go back to MRAID, so the next ad starts on the media path.
        parseMode = AdDataType.MRAID;
        assetType = AdType.MRAID;
    }

    private void onPrebidResult(PrebidResult prebidResult) {
        // A missing result or value clears the payload to null.
        serverPayload = prebidResult != null && prebidResult.getValue() != null ? prebidResult.getValue().toString() : null;
        // An id already set by another path is kept.
        if (adUnitId == null) {
            adUnitId = extractParam(serverPayload);
        }
    }

    public final void parseAdObject(Object object) {
        // Returns early when the AdData class is absent at runtime, before any code touches it.
        if (!ClassAvailability.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            return;
        }
        try {
            AdData adData = AdObjectFactory.safeCast(null, AdData.class, object, 3);
            if (adData == null) {
                return;
            }
            // Bid markup is tried first, and the media path runs only if that did not switch
            // parseMode to JSON.
            parseBidMarkup(adData);
            if (parseMode == AdDataType.MRAID) {
                parseAdData(adData);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void parseBidMarkup(AdData adData) {
        try {
            // adMarkup inside the server-data JSON is URL-encoded. Any failure before parseMode is
            // set leaves the mode at MRAID, which keeps the media path open for parseAdObject.
            String adMarkup = decodeUrl(new JSONObject(adData.getServerData()).optString("adMarkup", null));
            JSONObject response = new JSONObject(adMarkup);
            jsonPayload = response;
            // The first bid in the seatbid array supplies the creative id and the video data.
            JSONObject mediaAdData = response.optJSONObject("seatbid").optJSONArray("bid").getJSONObject(0);

            adUnitId = mediaAdData.optString("creativeId");
            parseMode = AdDataType.JSON;

            parseVideoFlag(mediaAdData);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void parseMediaObject(JSONObject object) {
        try {
            JSONObject media = object.optJSONObject("media");
            JSONObject mediaAdData = media.optJSONObject("iLtqfqGuavA7Um94er496X");
            adUnitId = mediaAdData.optString("creativeId");
            String content = mediaAdData.optString("content");
            JSONObject contentObject = new JSONObject(content);
            String postmarkup = contentObject.optString("markup");

            markup = decodeUrl(postmarkup);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final String decodeUrl(String markup) {
        try {
            // Null input and decode failures both give null.
            if (markup == null) {
                return null;
            }
            return URLDecoder.decode(markup, StandardCharsets.UTF_8.toString());
        } catch (Exception ignored) {
        }
        return null;
    }

    public String extractMarkup(Object object) {
        // Markup found by an earlier parse is reused. Otherwise it is read by reflection and
        // cached with the first match of the tag regex removed.
        if (!TextUtils.isEmpty(markup)) {
            return markup;
        }
        PrebidResult<Object> bidPostMessage = DataExtractor.extract(ReflectionId.UNITY_INTERSTITIAL_TAG, object, adController.getTagConfig().getKey(), adController.getTagConfig().getActualMd(adSdk, AdFormat.INTERSTITIAL));
        if (bidPostMessage == null) {
            return null;
        }
        String bidPost = String.valueOf(bidPostMessage.getValue());
        markup = bidPost.replaceFirst(adController.getTagConfig().getReg(), "");
        return markup;
    }

    public final void parseVideoFlag(JSONObject ad) {
        try {
            JSONObject videoTag = ad.optJSONObject("ext").optJSONObject("videoData");
            String mp4Url = videoTag.optJSONObject("videoSource").optString("videoformat_mp4");
            // An mp4 source marks the asset as video. A missing ext, videoData or videoSource
            // throws, is logged, and keeps the current type.
            if (!TextUtils.isEmpty(mp4Url)) {
                assetType = AdType.VIDEO;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void reinitialize() {
        // Refetches the config from AdConfigManager; parsed fields are left as they are.
        initController();
    }

    @Nullable
    public final String extractParam(@Nullable String bidPost) {
        if (bidPost == null) {
            return null;
        }
        // The pattern is compiled on each call from the cid regex in the config.
        Pattern pattern = Pattern.compile(adController.getCidConfig().getReg());
        Matcher matcher = pattern.matcher(bidPost);
        if (matcher.find()) {
            String cid = matcher.group(0);
            if (cid != null) {
                // The whole match is split on "=": a match of the form "key=value" yields value.
                String[] cidSplitArr = cid.split("=");
                return cidSplitArr[1];
            }
        }
        return null;
    }

    public final void initController() {
        // The cast assumes the manager's UNITY interstitial entry is a UnityInterstitialConfig.
        this.adController = (UnityInterstitialConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.UNITY, AdFormat.INTERSTITIAL);
    }
}
