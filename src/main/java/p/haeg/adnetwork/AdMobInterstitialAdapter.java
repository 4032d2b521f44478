/*
 * Controls an AdMob interstitial: construction loads the interstitial config and attaches the ad.
 * On load, the ad content is matched against the block patterns and the ad's WebView is handed to
 * the ad blocker. On show, when AdMob's AdActivity class can be loaded, the current activity is
 * bound, an activity-displayed event is posted and the display is recorded for abnormal-ad
 * tracking. The activity is then searched for a player surface listener, which is reported through
 * notifyPlayerDataReady. onResume reloads the config before resuming the wrapper.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.TextureView;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdActivity;

public class AdMobInterstitialAdapter extends BaseAdController {

    public InterstitialConfig2 adConfig;

    public AdMobInterstitialAdapter(@NonNull AdNetworkParams params) {
        // attachAd passes adConfig to the wrapper, so loadConfig runs before the ad is attached.
        super(params, new AdLoadParams(getParentParams(params, AdSdk.ADMOB, "com.google.android.gms.ads.AdActivity", AdFormat.INTERSTITIAL)), false);
        loadConfig();
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    /**
     * Static because its result is needed in the super call, before the instance exists. It builds
     * player params keyed by the interstitial audio-track reflection id, running on the default
     * and IO dispatchers.
     */
    private static FeaturesParams getParentParams(AdNetworkParams params, AdSdk sdk, String elementId, AdFormat adFormat) {
        AdRequestHolder adRequestHolder = new AdRequestHolder(new PlayerParams(sdk, adFormat, AdDataType.UNKNOWN, params.getScope(), ReflectionId.ADMOB_INTERSTITIAL_AUDIO_TRACK, kotlinx.coroutines.Dispatchers.getDefault(), kotlinx.coroutines.Dispatchers.getIO(), ReflectionId.ADMOB_INTERSTITIAL_AUDIO_TRACK.toString(), PlayerConfigOwner.AD, null));
        return new FeaturesParams(params.getEventBus(), params.getScope(), sdk, MiscUtilsKt.wrapInList(elementId), adFormat, params.getMediatorExtraData().getMediationSdk(), params.getMediatorExtraData().getAdUnitId(), adRequestHolder);
    }

    @Override
    public void attachAd(@NonNull Object o, AdInfo2 adInfo) {
        this.adWrapper = new AdMobInterstitialWrapper(o, adInfo, adConfig);
    }

    private void notifyPlayerDataReady(TextureView.SurfaceTextureListener listener) {
        // A null listener means the lookup found nothing, so no event is posted.
        if (listener == null) return;
        getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, listener);
    }

    @Override
    public void onResume() {
        loadConfig();
        adWrapper.onResume();
    }

    @Override
    public void onAdLoaded(Object o) {
        super.onAdLoaded(o);
        // The loaded ad's content is known now: it is checked against the config's block patterns before the
        // publisher hears of the load.
        checkBlockedSet(WebViewUtils.extractMatches(adWrapper.getAdContent(), AdConfigManager.getInstance().getSplPattern()));
        // The WebView is located by reflection on the loaded ad object, using the md value the
        // config gives for this ad key.
        ReflectionBinder.bindAdObject(ReflectionId.ADMOB_INTERSTITIAL_WEBVIEW, WebView.class, o, adConfig.getMdProvider().getActualMd(adWrapper.getAdKey(), AdFormat.INTERSTITIAL), adBlocker::attachWebView);
    }

    @Override
    public void onAdShown(Object o) {
        super.onAdShown(o);
        // Checked first so the AdActivity type test below only runs when that class is present at
        // runtime.
        if (ClassAvailability.isClassAvailable("com.google.android.gms.ads.AdActivity")) {
            Activity activity = ReflectionUtils.getCurrentActivity();
            if (activity instanceof AdActivity) {
                adWrapper.bindActivity(activity);
            }
            // Posted even when the current activity is null or is not an AdActivity.
            getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
            AbnormalAdManager.INSTANCE.recordDisplay(verifier.impression.getImpressionId(), adWrapper.getAdDetails(null), adWrapper.getAdUnitId(),
                    adWrapper.getAdType(), format, "com.google.android.gms.ads.AdActivity", kotlinx.coroutines.Dispatchers.getIO());
            registerActivityListener(activity);
        }
    }

    public final void registerActivityListener(Activity activity) {
        if (activity == null) return;

        // Looks up the player's surface texture listener from the shown ad activity.
        ReflectionBinder.bindAdObject(ReflectionId.ADMOB_INTERSTITIAL_EXO_PLAYER, TextureView.SurfaceTextureListener.class, activity, 3, this::notifyPlayerDataReady);
    }

    /**
     * The cast expects the adapter instance for AdMob interstitials to be an InterstitialConfig2.
     */
    public final void loadConfig() {
        adConfig = (InterstitialConfig2) AdConfigManager.getInstance().getAdapterInstance(AdSdk.ADMOB, AdFormat.INTERSTITIAL);
    }

}
