/*
 * IronSource interstitial controller. It builds the load params, creates its wrapper from the
 * interstitial data held in the params, and on display schedules a reflection extraction of the ad
 * WebView. The constructor loads the IronSource interstitial config before attachAdWithCallbacks,
 * so later display handling can read it. Cleanup removes this ad's "IronSource_"-prefixed
 * identifier from the shared registry and from the IronSource adapter's internal demand-source
 * map. It then resets a load-while-show field on that adapter through reflection.
 */
package p.haeg.adnetwork;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.LoadWhileShowSupportState;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public class IronSourceInterstitialAd extends BaseInterstitialAdapter {

    public IronSourceInterstitialConfig networkConfig;

    /**
     * Fixed to IronSource interstitial with the default activity names. The last argument is null,
     * whereas the Mintegral and AppLovin builders pass a player handler there.
     */
    public static AdLoadParams buildAdParams(AdNetworkParams networkParams) {
        FeaturesParams params = new FeaturesParams(
                networkParams.getEventBus(),
                networkParams.getScope(),
                AdSdk.IRONSOURCE,
                ActivityNames.DEFAULT.getNames(),
                AdFormat.INTERSTITIAL,
                networkParams.getMediatorExtraData().getMediationSdk(),
                networkParams.getMediatorExtraData().getAdUnitId(),
                null
        );
        return new AdLoadParams(params);
    }

    @Override
    public void attachAd(Object adView, AdInfo2 adInfo) {
        // Casts the params' wrapper reference to IronSourceInterstitialData; any other type there
        // would throw ClassCastException.
        this.adWrapper = new IronSourceInterstitialWrapper(adView, adInfo,
                (IronSourceInterstitialData) getParams().getAdWrapperRef());
    }

    @Nullable
    @Override
    public JSONObject getAdJson(@NonNull Object ad) {
        // Returns the provider's data as JSON, or null when either the provider or its data is
        // missing.
        AdDataProvider2 provider = adWrapper.getDataProvider();
        if (provider == null) {
            return null;
        } else {
            Object data = provider.getData();
            return data != null ? (JSONObject) data : null;
        }
    }

    @Nullable
    @Override
    public Object getExtraData(@Nullable Object value) {
        return null;
    }

    @Nullable
    @Override
    public Object getAdData(@Nullable Object ad, @Nullable String placeId) {
        AdDataProvider2 adWrapper = getParams().getAdWrapperRef();
        return adWrapper != null ? adWrapper.getData() : null;
    }

    @Override
    public void onAdDisplayed(@Nullable Object adView) {
        notifyUserConsumed(adView);
        getListener().post(AdEvent.ON_AD_DISPLAYED, adView);

        // Uses the displayed object when it is already an Activity; otherwise it asks
        // ReflectionUtils for the current activity.
        Activity currentActivity = adView instanceof Activity
                ? (Activity) adView
                : ReflectionUtils.getCurrentActivity();

        // The returned details are discarded here.
        adWrapper.getAdDetails(currentActivity);
        getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity);

        sendDisplayEvent(currentActivity);
    }

    public final void sendDisplayEvent(Object ad) {
        // Nothing is scheduled without an activity or before networkConfig is loaded.
        if (ad == null) return;

        if (networkConfig == null) return;

        getEventTracker().scheduleExtraction(
                new ReflectionRequest(
                        getParams().getScope(),
                        ReflectionId.IRONSOURCE_INTERSTITIAL_JSON_WEBVIEW,
                        ad,
                        networkConfig.getWebViewConfig().getJsonMD().intValue(),
                        adBlocker,
                        IronSourceInterstitialAd.class,
                        "onAdDisplayed",
                        null
                )
        );
    }

    public IronSourceInterstitialAd(@NonNull final AdNetworkParams adParamsFormat) {
        super(adParamsFormat, buildAdParams(adParamsFormat));
        // The config must be loaded before attaching, since display handling reads networkConfig.
        loadNetworkConfig();
        attachAdWithCallbacks(adParamsFormat.getAdView(), adParamsFormat.getMediatorExtraData(), null, null);
    }

    @Override
    public void cleanup() {
        super.cleanup();

        AdConfig.Registry registry = AdConfig.registry;
        if (registry.getMap() != null) {
            registry.getMap().remove("IronSource_" +
                    getParams().getMediatorExtraData().getAdIdentifier());
        }

        // Looks up the IronSource adapter among the registered adapters, passing 4 as given.
        PrebidResult prebidResult = AdObjectFactory.findAdapter(
                AdapterStateManager.getInstance().getAdapters(),
                "IronSource",
                4
        );

        if (prebidResult != null && prebidResult.getValue() != null) {
            // Reads the adapter's private demand-source map by field name; a null result skips the
            // removal.
            Map<String, ?> map = ReflectionUtils.findFieldValue(
                    prebidResult.getValue(),
                    "mDemandSourceToISAd",
                    0,
                    Map.class
            );
            if (map != null) {
                // Same key format as the registry removal above, e.g. identifier "abc" gives
                // "IronSource_abc".
                map.remove("IronSource_" +
                        getParams().getMediatorExtraData().getAdIdentifier());
            }

            try {
                // The field is declared on AbstractAdapter; a missing field or denied access is
                // logged and cleanup ends normally.
                Field field = AbstractAdapter.class.getDeclaredField("mBannerLoadWhileShowSupportState");
                field.setAccessible(true);
                field.set(prebidResult.getValue(), LoadWhileShowSupportState.NONE);

            } catch (NoSuchFieldException | IllegalAccessException exception) {
                ErrorLogger.logError(exception);
            }
        }
    }

    public final void loadNetworkConfig() {
        this.networkConfig = (IronSourceInterstitialConfig) AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL);
    }

}
