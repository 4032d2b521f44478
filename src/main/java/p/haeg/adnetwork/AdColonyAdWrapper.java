/*
 * Wraps an ad view for AdSdk.ADCOLONY and answers container queries from an AdInfo2 and an
 * AdDataExtractor2. onAdLoaded hands the view to the extractor, and the extractor's details and
 * data then feed getAdDetails and getErrorMessage. Ad unit, mediation SDK, label and size come
 * from adInfo. destroy runs the base cleanup first, then releases both helpers.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class AdColonyAdWrapper extends BaseAdContainer {

    public final AdInfo2 adInfo;
    public final AdDataExtractor2<Object> extractor;

    public AdColonyAdWrapper(Object adView, AdInfo2 adInfo, AdDataExtractor2<Object> adDataExtractor) {
        // Holding the view weakly lets it be collected once the host drops it, even while this
        // wrapper lives.
        setViewRef(new WeakReference<>(adView));
        this.adInfo = adInfo;
        this.extractor = adDataExtractor;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void destroy() {
        super.destroy();
        if (adInfo != null) {
            adInfo.release();
        }
        if (extractor != null) {
            extractor.release();
        }
    }

    @Override
    public void onAdLoaded(@Nullable Object adView) {
        extractor.extract(new WeakReference<>(adView));
    }

    @Override
    public @Nullable AdDataProvider2<Object> getDataProvider() {
        return extractor;
    }

    @Override
    public @NonNull String getAdDetails(@Nullable Object adView) {
        // An empty string stands in when the extractor has no details yet, so the @NonNull
        // contract holds.
        return extractor.getDetails() != null ? extractor.getDetails() : "";
    }

    @Override
    public @Nullable String getErrorMessage() {
        // Only a String payload counts as an error message; any other data type, or null, yields
        // null.
        if (extractor.getData() instanceof String) {
            return (String) extractor.getData();
        }
        return null;
    }

    @Override
    public void start() {
    }

    @Override
    public @Nullable String getAdditionalInfo() { return adInfo.getAdLabel(); }

    @Override
    public @NonNull AdSdk getAdSdk() {
        return AdSdk.ADCOLONY;
    }

    @Override
    public @NonNull AdSdk getMediationSdk() {
        return adInfo.getSdk();
    }

    @Override
    public @NonNull String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    public @Nullable String getAdUnitName() {
        return adInfo.getAdUnitName();
    }

    @Override
    public @Nullable String getNetworkPlacement() {
        return null;
    }

    @Override
    public @NonNull SizeConfig getSizeConfig() {
        // Without a size config from adInfo, the size falls back to the interstitial format.
        return adInfo.getSizeConfig() != null ? adInfo.getSizeConfig() : new SizeConfig(AdFormat.INTERSTITIAL);
    }
}
