package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Holds data read from an AppLovin banner ad object. It is read once and kept until clearData.
 */
public class AppLovinBannerData implements AdDataProvider2<Object> {

    public final AppLovinConfig config;
    public final AdSdk adSdk;

    public JSONObject adJson;
    public String adId;
    public String tag;


    public AppLovinBannerData(AppLovinConfig config, AdSdk adSdk) {
        this.config = config;
        this.adSdk = adSdk;
    }

    @Override
    public void release() {
                // do nothing
    }

    @Override
    public void loadAdData(@NonNull WeakReference<Object> adObject) {
        // Only the first call does any work. Later calls reuse adJson until clearData sets it back
        // to null.
        if (this.adJson == null) {
            // Returns without loading anything when the AppLovin class is not on the classpath.
            if (!ClassAvailability.isAvailable("com.applovin.sdk.AppLovinAd")) return;
            AppLovinAd appLovinAd = AdObjectFactory.castAd(ReflectionId.APPLOVIN_BANNER_AD_OBJECT, AppLovinAd.class, adObject.get(), 9);
            RefJsonConfigAdNetworksDetails details = config.getDetails();
            this.adJson = JsonFieldExtractor.extract(ReflectionId.APPLOVIN_BANNER_JSON, appLovinAd, config.getDetails().getMe(), config.getDetails().getKeys(), details.getActualMd(adSdk, AdFormat.BANNER));

            if (adJson != null) {
                // optString returns an empty string, never null, when "ad_id" is missing.
                this.adId = adJson.optString("ad_id");
                PrebidResult<String> tag2 = DataExtractor.extract(ReflectionId.APPLOVIN_BANNER_TAG, adObject.get(), config.getAdSettings().getKey(), false, config.getAdSettings().getMl(), config.getAdSettings().getActualMd(adSdk, AdFormat.BANNER));
                // A tag is stored only if it is non-empty and does not contain the configured reg
                // text. Otherwise tag keeps its previous value.
                if (tag2 != null && !TextUtils.isEmpty(tag2.getValue()) && !tag2.getValue().contains(config.getAdSettings().getReg())) {
                    this.tag = tag2.getValue();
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

    public void clearData() {
        this.adJson = null;
        this.adId = null;
        this.tag = null;
    }


}
