/*
 * Mintegral interstitial controller. It subscribes to force-close events, binds the ad's WebView
 * to the blocker through reflection, and can force-close the ad by calling the SDK listener's
 * onAdClose reflectively. The constructor registers two callbacks, loads the Mintegral config,
 * then attaches the wrapper. The callbacks reach the event bus only when getAdData runs, and
 * release unsubscribes them. Display posts player and activity events for the current activity
 * when the reward video activity class is present. Force close checks each needed SDK class first
 * and then picks the onAdClose signature by the installed SDK version.
 */
package p.haeg.adnetwork;


import kotlinx.coroutines.Dispatchers;
import android.app.Activity;
import android.os.BaseBundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

public class MintegralInterstitialAd extends BaseInterstitialAdapter {

    public MintegralConfig config;

    /**
     * Filled once in the constructor and reused by subscribeAll and unsubscribeAll, so the same
     * callback objects are added and removed.
     */
    public final List<AdBlockCallback<?>> callbacks = new ArrayList<>();

    public final void reportMissingClass(String className) {
        // Intentionally does nothing.
    }

    public static AdLoadParams buildAdParams(AdNetworkParams params) {
        FeaturesParams networkParams = new FeaturesParams(
                params.getEventBus(),
                params.getScope(),
                AdSdk.MINTEGRAL,
                MiscUtilsKt.wrapInList("com.mbridge.msdk.reward.player.MBRewardVideoActivity"),
                AdFormat.INTERSTITIAL,
                params.getMediatorExtraData().getMediationSdk(),
                params.getMediatorExtraData().getAdUnitId(),
                buildPlayerParams(params)
        );
        return new AdLoadParams(networkParams);
    }

    public static PlayerHandler buildPlayerParams(
            AdNetworkParams params
    ) {
        // The same id is passed as the enum and again, in string form, in a later argument.
        ReflectionId reflectionId = ReflectionId.MINTEGRAL_INTERSTITIAL_PLAYER;
        PlayerParams networkParams = new PlayerParams(
                AdSdk.MINTEGRAL,
                AdFormat.INTERSTITIAL,
                AdDataType.JSON,
                params.getScope(),
                reflectionId,
                Dispatchers.getDefault(),
                Dispatchers.getIO(),
                reflectionId.toString(),
                PlayerConfigOwner.AD,
                null
        );
        return new AdRequestHolder(networkParams);
    }

    @Nullable
    @Override
    public JSONObject getAdJson(@NonNull Object ad) {

        AdDataProvider2 provider = adWrapper.getDataProvider();
        if (provider == null) {
            return null;
        } else {
            Object data = provider.getData();
            return data != null ? (JSONObject) data : null;
        }
    }

    @Override
    public void attachAd(Object adView, AdInfo2 adInfo) {
        // Reads config, so loadNetworkConfig must run before attachAd; the constructor keeps that
        // order.
        this.adWrapper = new MintegralInterstitialWrapper(adView, adInfo, config);
    }

    @Nullable
    @Override
    public Object getAdData(@Nullable Object ad, @Nullable String placeId) {
        // Callbacks are subscribed here rather than in the constructor. The WebView found in the
        // ad is handed to bindWebView, and the ad itself is returned.
        getListener().subscribeAll(callbacks);
        // config must already be loaded here, because its webview section's jsonMD drives the
        // lookup.
        ReflectionBinder.bindAdObject(
                ReflectionId.MINTEGRAL_INTERSTITIAL_JSON_WEBVIEW,
                WebView.class,
                ad,
                config.getWebViewConfig().getJsonMD(),
                value -> bindWebView(this, value)
        );

        return ad;
    }

    private void attachWebView(WebView value) {
        // A null lookup result leaves the blocker without a WebView.
        if (value != null) {
            adBlocker.attachWebView(value);
        }
    }

    /**
     * Static entry point that the lambda in getAdData uses to reach the private attachWebView.
     */
    public static void bindWebView(MintegralInterstitialAd instance, WebView value) {
        instance.attachWebView(value);
    }

    @Override
    public void onAdDisplayed(@Nullable Object adView) {
        getListener().post(AdEvent.ON_AD_DISPLAYED, adView);

        // Without the Mintegral activity class, only ON_AD_DISPLAYED is posted.
        if (!ClassAvailability.isAvailable("com.mbridge.msdk.reward.player.MBRewardVideoActivity")) {
            return;
        }

        Activity activity = ReflectionUtils.getCurrentActivity();
        getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
        getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);

        // Ad details are read only for Mintegral's reward video activity, while the two posts
        // above go out for whatever activity is current, even null.
        if (activity instanceof MBRewardVideoActivity) {
            adWrapper.getAdDetails(activity);
        }

    }

    @Override
    public void release() {
        getListener().unsubscribeAll(callbacks);
        super.release();
    }

    public MintegralInterstitialAd(@NonNull final AdNetworkParams adParamsFormat) {
        super(adParamsFormat, buildAdParams(adParamsFormat));
        registerCallbacks();
        loadNetworkConfig();
        attachAdWithCallbacks(adParamsFormat.getAdView(), adParamsFormat.getMediatorExtraData(), null, null);
    }

    @Nullable
    @Override
    public Object getExtraData(@Nullable Object value) {
        return getParams().getMediatorExtraData().getAdObject();
    }

    /**
     * Handles BEFORE_AD_FORCE_CLOSED. It does nothing without mediator data or config, or when a
     * required SDK class is absent. Otherwise it resolves the SDK's video-out listener from the
     * activity through the close config path and closes with the ad key.
     */
    public final Unit forceCloseInterstitial(Activity activity) {
        AdInfo2 objects = getParams().getMediatorExtraData();
        if (objects == null || this.config == null) return Unit.INSTANCE;

        if (!ClassAvailability.isAvailable("com.mbridge.msdk.videocommon.listener.InterVideoOutListener")) {
            reportMissingClass("com.mbridge.msdk.videocommon.listener.InterVideoOutListener");
            return Unit.INSTANCE;
        }

        if (!ClassAvailability.isAvailable("com.mbridge.msdk.out.MBridgeIds")) {
            reportMissingClass("com.mbridge.msdk.out.MBridgeIds");
            return Unit.INSTANCE;
        }

        // The close section supplies both the reflection path (getMd) and the key name used to
        // read the ad id from the mediator data.
        RefStringConfigAdNetworksDetails networkDetails = config.getCloseConfig();

        InterVideoOutListener videoOutListener = AdObjectFactory.safeCast(
                ReflectionId.MINTEGRAL_INTERSTITIAL_FORCE_CLOSE_INTERFACE,
                InterVideoOutListener.class,
                activity,
                networkDetails.getMd()
        );

        if (videoOutListener != null) {
            try {
                // Exceptions from reading the key or from closing are swallowed, so the event
                // callback always returns Unit.
                String key = objects.getValue(networkDetails.getKey());
                closeRewardListener(videoOutListener, key);
            } catch (Exception exception) {
                // ignored
            }
        }


        return Unit.INSTANCE;
    }

    /**
     * Executes the close reward listener logic based on the provided parameters.
     *
     * @param videoOutListener The reward listener interface.
     * @param key              The key associated with the reward listener.
     */
    public final void closeRewardListener(InterVideoOutListener videoOutListener, String key) {
        if (!ClassAvailability.isAvailable("com.mbridge.msdk.out.RewardInfo")) {
            reportMissingClass("com.mbridge.msdk.out.RewardInfo");
            return;
        }

        // A result above zero (installed SDK newer than the threshold) selects the two-argument
        // onAdClose. Equal or older selects the legacy form with a leading String, e.g. a
        // comparison result of 0 goes to invokeLegacyOnAdClose.
        if (MiscUtilsKt.compareVersions(
                MintegralAdapter.Companion.readSdkVersion(),
                "16.5.91"
        ) > 0) {
            invokeOnAdClose(videoOutListener, key);
        } else {
            invokeLegacyOnAdClose(videoOutListener, key);
        }
    }

    public final void invokeLegacyOnAdClose(InterVideoOutListener client, String key) {
        try {
            client.getClass().getMethod(
                    "onAdClose",
                    String.class,
                    MBridgeIds.class,
                    RewardInfo.class
            ).invoke(client, "", new MBridgeIds(key, key), null);
        } catch (Exception exception) {
            ErrorLogger.logError(exception);
        }
    }

    public final void invokeOnAdClose(InterVideoOutListener client, String key) {
        try {
            // getMethod finds public methods only; a missing signature or a failing call is
            // logged, not rethrown.
            client.getClass().getMethod(
                    "onAdClose",
                    MBridgeIds.class,
                    RewardInfo.class
            ).invoke(client, new MBridgeIds(key, key), null);
        } catch (Exception exception) {
            ErrorLogger.logError(exception);
        }
    }

    public final Unit onForceCloseTimeout(long value) {
        // Reacts to the duration-limit event by posting ON_AD_FORCE_CLOSED.
        getListener().post(AdEvent.ON_AD_FORCE_CLOSED, true);
        return Unit.INSTANCE;
    }

    public final void registerCallbacks() {
        // Both callbacks are only created here; subscribing them happens in getAdData.
        callbacks.add(new AdBlockCallback<>(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                this::onForceCloseTimeout));
        callbacks.add(new AdBlockCallback<>(AdEvent.BEFORE_AD_FORCE_CLOSED,
                this::forceCloseInterstitial));
    }

    public final void loadNetworkConfig() {
        this.config = (MintegralConfig) AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL);
    }

}
