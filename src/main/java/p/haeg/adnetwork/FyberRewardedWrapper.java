/*
 * Wraps a FYBER rewarded MRAID ad in the controller base class. The constructor passes feature and
 * audio-track player parameters to super(), loads the rewarded adapter config, then attaches the
 * ad view with callbacks. When the ad loads, the WebView inside the ad container is found by
 * reflection and handed to the ad blocker. Display handling binds the activity and posts its
 * events only while one of the listed internal activities is on screen, and resume is forwarded to
 * the ad wrapper.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.ArrayList;
import java.util.List;


public class FyberRewardedWrapper extends BaseAdController {

    public RewardedAdConfig rewardedAdapter;
    /**
     * Static and shared by every instance; the same four activity class names feed the feature
     * parameters and the on-screen check in onAdDisplayed.
     */
    public static final List<String> internalActivities = new ArrayList<>();

    static {
        internalActivities.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        internalActivities.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        internalActivities.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        internalActivities.add("com.fyber.inneractive.sdk.activities.InneractiveBaseActivity");
    }

    @Override
    public void attachAd(Object adRef, AdInfo2 adMd) {
        // The ad wrapper ref must be a FyberRewardedConfig; onAdLoaded makes the same cast.
        this.adWrapper = new FyberAdDataHandler(adRef, adMd, (FyberRewardedConfig) getAdNetworkParams().getAdWrapperRef());
    }

    public FyberRewardedWrapper(@NonNull AdNetworkParams adNetworkParams) {
        super(
                adNetworkParams,
                new AdLoadParams(new FeaturesParams(
                        adNetworkParams.getEventBus(),
                        adNetworkParams.getScope(),
                        AdSdk.FYBER,
                        internalActivities,
                        AdFormat.REWARDED,
                        adNetworkParams.getMediatorExtraData().getMediationSdk(),
                        adNetworkParams.getMediatorExtraData().getAdUnitId(),
                        new AdRequestHolder(new PlayerParams(
                                AdSdk.FYBER,
                                AdFormat.REWARDED,
                                AdDataType.MRAID,
                                adNetworkParams.getScope(),
                                ReflectionId.FYBER_REWARDED_MRAID_AUDIO_TRACK,
                                kotlinx.coroutines.Dispatchers.getDefault(),
                                kotlinx.coroutines.Dispatchers.getIO(),
                                ReflectionId.FYBER_REWARDED_MRAID_AUDIO_TRACK.toString(),
                                PlayerConfigOwner.AD,
                                null
                        ))
                )),
                false
        );

        // Must run before attachAdWithCallbacks(), and before onAdLoaded, which reads rewardedAdapter.
        loadRewardedAdapter();

        attachAdWithCallbacks(adNetworkParams.getAdView(),
                adNetworkParams.getMediatorExtraData(),
                AdFormatType.REWARDED_AD_MRAID,
                null
        );

    }

    @Override
    public void onAdDisplayed(@Nullable Object adRef) {
        super.onAdDisplayed(adRef);
        // Runs after super's display handling; when none of internalActivities is shown, nothing
        // is bound and neither activity event is posted.
        if (!isAnyActivityShown(internalActivities)) {
            return;
        }
        Activity currentActivity = (adRef instanceof Activity) ? (Activity) adRef : ReflectionUtils.getCurrentActivity();
        this.adWrapper.bindActivity(currentActivity);
        getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity);
        // The player-ready event carries the activity itself, not a found view.
        getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, currentActivity);
    }

    private void attachWebView(WebView webView) {
        adBlocker.attachWebView(webView);
    }

    /**
     * Static bridge that the onAdLoaded callback uses to reach the private attachWebView of the
     * given wrapper.
     */
    public static void attachWebViewTo(FyberRewardedWrapper wrapper, WebView webView) {
        wrapper.attachWebView(webView);
    }

    @Override
    public void onResume() {
        // Forwards to the ad wrapper without calling super.onResume.
        this.adWrapper.onResume();
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);
        FyberRewardedConfig rewardedUserData = (FyberRewardedConfig) getAdNetworkParams().getAdWrapperRef();
        // Without a container there is nothing to search, so no WebView is attached for this load.
        if (rewardedUserData.getAdContainer() == null) return;

        // Searches the container for a WebView, using metadata resolved for the current mediator.
        // The result goes to this controller's attachWebView.
        ReflectionBinder.bindAdObject(ReflectionId.FYBER_REWARDED_WEBVIEW,
                WebView.class,
                rewardedUserData.getAdContainer(),
                rewardedAdapter.getWebViewConfig().getActualMd(this.adWrapper.getMediationSdk(), AdFormat.REWARDED),
                webView -> attachWebViewTo(this, webView)
        );
    }

    public final void loadRewardedAdapter() {
        this.rewardedAdapter = (RewardedAdConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.FYBER, AdFormat.REWARDED);
    }
}
