/*
 * Wraps an InMobi interstitial ad for monitoring. Construction builds load parameters tagged with
 * InMobi, the interstitial format and the InMobi ad activity class name, fetches the shared
 * interstitial adapter config, then attaches the ad. On load and on display, notifyAdEvent
 * schedules a reflective WebView extraction. On load, the result goes to reportViewValidation,
 * which reports the ad unit as not verified when no WebView was found. On display, the current
 * activity is bound to the handler when it is an InMobi ad activity, and it is posted on the
 * listener either way.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.rendering.InMobiAdActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import java.util.Map;

public class InterstitialAdWrapper extends BaseAdController {

    public InterstitialAdData interstitialAdapter;

    public InterstitialAdWrapper(@NonNull AdNetworkParams adNetworkParams) {
        // Event bus, scope, mediator SDK and placement all come from the mediator extra data; the
        // activity class name is wrapped in a single-element list.
        super(adNetworkParams, new AdLoadParams(new FeaturesParams(adNetworkParams.getEventBus(), adNetworkParams.getScope(), AdSdk.INMOBI, MiscUtilsKt.wrapInList("com.inmobi.ads.rendering.InMobiAdActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getPlacementId(), null)), false);
        // attachAd hands interstitialAdapter to the new handler, so the adapter is fetched before
        // the ad is attached on the next line.
        initAdapter();
        attachAdWithCallbacks(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    @Override
    public void attachAd(Object adObject, AdInfo2 adInfo2) {
        // The handler captures whatever interstitialAdapter holds at this moment.
        adWrapper = new InMobiInterstitialHandler(adObject, adInfo2, interstitialAdapter);
    }

    public final void initAdapter() {
        interstitialAdapter = (InterstitialAdData) AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.INMOBI, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onResume() {
        // Re-reads the adapter so the controller uses the instance the config manager returns now.
        initAdapter();
    }

    @Override
    public void release() {
        super.release();
        Map<String, Object> inMobiDataMap = AdConfig.registry.getMap();
        // The shared registry map may be absent, so removal by this ad unit id only happens when
        // it exists.
        if (inMobiDataMap != null) {
            inMobiDataMap.remove(getAdNetworkParams().getMediatorExtraData().getAdUnitId());
        }
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        // On load, the extracted WebView is routed to reportViewValidation.
        notifyAdEvent(adObject, "onAdLoaded", this::reportViewValidation);
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);
        Activity activity = ReflectionUtils.getCurrentActivity();
        // Checking availability first lets && skip the instanceof when the InMobi activity class
        // cannot be found at runtime.
        if (ClassAvailability.isClassAvailable("com.inmobi.ads.rendering.InMobiAdActivity") && activity instanceof InMobiAdActivity) {
            adWrapper.bindActivity(activity);
        }
        // Posted even when the activity is null or is not the InMobi activity.
        getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        // No callback is passed, so the extraction runs without a result handler; a null activity
        // makes notifyAdEvent return at once.
        notifyAdEvent(activity, "onAdDisplayed", null);
    }

    /**
     * Returns Unit so it can serve as an InterstitialWebViewCallback; a non-null WebView reports
     * nothing.
     */
    public final Unit reportViewValidation(@Nullable WebView webView) {
        if (webView == null) {
            getAdNetworkParams().getAdNetworkConfig().reportNotVerified(getAdNetworkParams().getMediatorExtraData().getAdUnitId(), AdFormat.INTERSTITIAL, AdSdk.INMOBI,
                    getAdNetworkParams().getMediatorExtraData().getMediatorSdk().getName(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    getAdNetworkParams().getEventListenerConfig(),
                    getAdNetworkParams().getAhListener());
        }
        return Unit.INSTANCE;
    }

    public final void notifyAdEvent(Object adObject, String methodToCall, @Nullable InterstitialWebViewCallback cb) {
        // Nothing is scheduled without an ad object or a loaded adapter.
        if (adObject == null) return;
        if (interstitialAdapter == null) return;

        WebViewExtractor extractor = getEventTracker();
        CoroutineScope scope = getAdNetworkParams().getScope();
        ReflectionId reflectionId = ReflectionId.INMOBI_INTERSTITIAL_WEBVIEW;
        int actualMd = interstitialAdapter.getWebViewConfig().getActualMd(adWrapper.getAdKey(), AdFormat.INTERSTITIAL);
        JsWrapperFlow jsWrapper = adBlocker;
        // Adapts the callback to a Function1 by casting the reflection result to WebView; with no
        // callback, null is passed on.
        Function1<Object, Object> reflectionResult = cb == null ? null : result -> cb.onWebViewReady((WebView) result);
        extractor.scheduleExtraction(
                new ReflectionRequest(scope, reflectionId, adObject, actualMd, jsWrapper,
                        InterstitialAdWrapper.class, methodToCall, reflectionResult));
    }

    @FunctionalInterface
    public interface InterstitialWebViewCallback {
        Unit onWebViewReady(@Nullable WebView webView);
    }

}
