/*
 * Reads JSON details and an optional tag from an AppLovin banner ad object by reflection, using
 * the config's CID details and ad settings. extract fills adJson, adId and tag once, then does
 * nothing further until clearData sets them back to null.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AppLovinBannerData extends AdDataExtractor2<Object> {

    public final AppLovinBannerConfig config;
    public final AdSdk adSdk;

    public JSONObject adJson;
    public String adId;
    public String tag;


    public AppLovinBannerData(AppLovinBannerConfig config, AdSdk adSdk) {
        this.config = config;
        this.adSdk = adSdk;
    }

    @Override
    public void release() {
                // do nothing
    }

    @Override
    public void extract(@NonNull WeakReference<Object> adObject) {
        if (this.adJson == null) {
            // Skips extraction when the AppLovin SDK class is not on the classpath.
            if (!ClassAvailability.isAvailable("com.applovin.sdk.AppLovinAd")) return;
            AppLovinAd appLovinAd = AdObjectFactory.safeCast(ReflectionId.APPLOVIN_BANNER_AD_OBJECT, AppLovinAd.class, adObject.get(), 9);
            RefJsonConfigAdNetworksDetails details = config.getCidDetails();
            this.adJson = JsonFieldExtractor.extract(ReflectionId.APPLOVIN_BANNER_JSON, appLovinAd, config.getCidDetails().getMe(), config.getCidDetails().getKeys(), details.getActualMd(adSdk, AdFormat.BANNER));

            if (adJson != null) {
                // optString gives an empty string when "ad_id" is absent.
                this.adId = adJson.optString("ad_id");
                // The tag is looked up only when the JSON was found.
                PrebidResult<Object> tag2 = DataExtractor.extract(ReflectionId.APPLOVIN_BANNER_TAG, adObject.get(), config.getAdSettings().getKey(), config.getAdSettings().getActualMd(adSdk, AdFormat.BANNER));
                // The value is kept only when it is a non-empty string that does not contain the
                // settings' reg text as a plain substring; otherwise tag stays null.
                if (tag2 != null && tag2.getValue() instanceof String && !TextUtils.isEmpty((String) tag2.getValue()) && !((String) tag2.getValue()).contains(config.getAdSettings().getReg())) {
                    this.tag = (String) tag2.getValue();
                }
            }
        }
    }

    @Override
    public Object getData() {
        return this.adJson;
    }

    public String getAdId() {
        return adId;
    }
    public String getTag() {
        return tag;
    }

    /**
     * Clearing adJson lets the next extract run the lookup again.
     */
    public void clearData() {
        this.adJson = null;
        this.adId = null;
        this.tag = null;
    }


}
