/*
 * Follows a Chartboost rewarded ad from load to display, locating the ad's WebView and its
 * activity by reflection. On load and on show, dispatchDisplayEvent schedules a web view lookup
 * through the event tracker. When the ad shows, an Activity is used directly; any other object
 * goes to showAd, which binds to the impression activity and falls back to the current activity or
 * to the raw ad object. Activity and player surface events are posted on the listener, and a load
 * without a found WebView is reported as not verified.
 */
package p.haeg.adnetwork;


import kotlinx.coroutines.Dispatchers;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.chartboost.sdk.view.CBImpressionActivity;

public class ChartboostRewardedAdapter extends BaseAdController {

    public ChartboostRewardedConfig chartboostConfig;

    public ChartboostRewardedAdapter(@NonNull AdNetworkParams adNetworkParams) {
        // buildAdData is static because it is evaluated before the instance exists.
        super(adNetworkParams, buildAdData(adNetworkParams), false);
        this.loadConfig();
        // loadConfig runs first because the ad's callbacks read chartboostConfig.
        this.attachAdWithCallbacks(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public final void loadConfig() {
        this.chartboostConfig = (ChartboostRewardedConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }

    @Override
    public void attachAd(Object ad, AdInfo2 adInfo2) {
        // The ad data is the params' ad wrapper reference, cast to ChartboostAdData.
        this.adWrapper = new ChartboostAdWrapper(ad, adInfo2, null, (ChartboostAdData) this.getParams().getAdWrapperRef());
    }


    @Override
    public void onResume() {
        // Reloads the config, so a changed config applies after resume.
        this.loadConfig();
    }

    @Override
    public void onAdShown(Object ad) {
        super.onAdShown(ad);
        if (ad instanceof Activity) {
            this.adWrapper.onActivity((Activity) ad);
            this.getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, ad);
            notifyPlayerSurface((Activity) ad);
            dispatchDisplayEvent(ad, "onAdDisplayed", null);
        } else {
            showAd(ad);
        }
    }


    public final void showAd(Object mrAdObject) {
        // Without the Chartboost activity class, the ad object itself is used both for the web
        // view lookup and as player data.
        if (!ClassAvailability.isAvailable("com.chartboost.sdk.view.CBImpressionActivity")) {
            dispatchDisplayEvent(mrAdObject, "onAdDisplayed", null);
            this.getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, mrAdObject);
            return;
        }
        Integer activityMd = this.chartboostConfig.getActivityCode();
        // The activity code from the config guides the reflection bind. The callback receives what
        // was found, which may be null.
        ReflectionBinder.bindAdObject(ReflectionId.CHARTBOOST_REWARDED_MRAID_ACTIVITY, CBImpressionActivity.class,
                mrAdObject, activityMd , activity -> handleActivityDisplay(mrAdObject, activity));
    }

    private void handleActivityDisplay(Object mrAdObject, CBImpressionActivity activityLocal) {
        CBImpressionActivity activity = activityLocal;
        if (activity == null) {
            try {
                // A failed lookup or cast is logged and leaves activity null, which leads to the
                // raw ad object path below.
                activity = (CBImpressionActivity) ReflectionUtils.getCurrentActivity();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
        // Posted even when activity is null.
        this.getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        if (activity != null) {
            notifyPlayerSurface(activity);
            this.adWrapper.onActivity(activity);
            dispatchDisplayEvent(activity, "onAdDisplayed", null);
        } else {
            dispatchDisplayEvent(mrAdObject, "onAdDisplayed", null);
            this.getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, mrAdObject);
        }

    }

    public final void notifyPlayerSurface(Activity activity) {
        // Matches the view by class name, and player data is posted only when a SurfaceView is
        // present.
        View surfaceView = ViewFinder.findInActivity(activity, "android.view.SurfaceView");
        if (surfaceView != null) {
            this.getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, surfaceView);
        }
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // Only the load dispatch passes onWebViewReady; the display dispatches pass no callback.
        dispatchDisplayEvent(ad, "onAdLoaded", this::onWebViewReady);
    }

    public final void dispatchDisplayEvent(Object ad, String callMethod, @Nullable ChartboostWebViewCallback callback) {
        WebViewExtractor extractor = this.getEventTracker();
        kotlinx.coroutines.CoroutineScope scope = this.getParams().getScope();
        ReflectionId chartboostWebView = ReflectionId.CHARTBOOST_REWARDED_WEBVIEW;
        // The md value comes from the web view config for this placement and the rewarded format.
        int actualMd = this.chartboostConfig.getWebViewConfig().getActualMd(this.adWrapper.getPlacementId(), AdFormat.REWARDED);
        JsWrapperFlow adBlocker = this.adBlocker;
        ReflectionRequest request = new ReflectionRequest(scope, chartboostWebView, ad, actualMd, adBlocker, ChartboostRewardedAdapter.class, callMethod,
                callback == null ? null : webView -> callback.handleWebView((WebView) webView));
        extractor.scheduleExtraction(request);
    }

    public final kotlin.Unit onWebViewReady(@Nullable WebView webView) {
        // A found WebView needs no action; only a missing one leads to the not-verified report.
        if (webView != null) {
            return kotlin.Unit.INSTANCE;
        }
        if (this.getParams().getAdNetworkConfig() != null) {
            // Reported with reason AD_VALIDATED_ON_DISPLAY, and only when an ad network config is
            // present.
            this.getParams().getAdNetworkConfig().reportNotVerified(this.getParams().getMediatorExtraData().getAdObject(), AdFormat.REWARDED, AdSdk.CHARTBOOST, this.getParams().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, this.getParams().getEventListenerConfig(), this.getParams().getAhListener());
        }
        return kotlin.Unit.INSTANCE;
    }

    public static AdLoadParams buildAdData(AdNetworkParams adNetworkParams) {
        // Lists the Chartboost impression activity class as the activity to watch and attaches the
        // media player handler.
        return new AdLoadParams(new FeaturesParams(adNetworkParams.getEventBus(), adNetworkParams.getScope(), AdSdk.CHARTBOOST, MiscUtilsKt.wrapInList("com.chartboost.sdk.view.CBImpressionActivity"), AdFormat.REWARDED, adNetworkParams.getMediatorExtraData().getMediationSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), buildMediaPlayerConfig(adNetworkParams)));
    }

    public static PlayerHandler buildMediaPlayerConfig(AdNetworkParams adNetworkParams) {
        // Player work uses the default and main dispatchers and treats the ad as MRAID.
        PlayerParams playerParams = new PlayerParams(AdSdk.CHARTBOOST, AdFormat.REWARDED, AdDataType.MRAID, adNetworkParams.getScope(), ReflectionId.CHARTBOOST_REWARDED_MEDIA_PLAYER, Dispatchers.getDefault(), Dispatchers.getMain(), null, PlayerConfigOwner.AD, null);
        return new ExoPlayerAdNetwork(playerParams);
    }

    /**
     * Returns kotlin.Unit so that it can stand in for a Kotlin function type.
     */
    @FunctionalInterface
    public interface ChartboostWebViewCallback {
        kotlin.Unit handleWebView(@Nullable WebView webView);
    }
}
