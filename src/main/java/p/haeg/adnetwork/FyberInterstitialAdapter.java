/*
 * Tracks a Fyber interstitial. The constructor registers the INTERSTITIAL format with the
 * Inneractive fullscreen activity class name in a one-item list, loads the Fyber interstitial
 * config from AdConfigManager, then attaches the ad. On load or display, onAdEvent schedules a
 * reflection extraction using the web view config for the mediation SDK, so interstitialAd must be
 * set first.
 */
package p.haeg.adnetwork;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;

public class FyberInterstitialAdapter extends BaseAdController {

	public FyberInterstitialConfig interstitialAd;

	public FyberInterstitialAdapter(@NonNull AdNetworkParams params) {
		super(params,
				new AdLoadParams(
						new FeaturesParams(
								params.getEventBus(),
								params.getScope(),
								AdSdk.FYBER,
								MiscUtilsKt.wrapInList("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity"),
								AdFormat.INTERSTITIAL,
								params.getMediatorExtraData().getMediatorSdk(),
								params.getMediatorExtraData().getAdUnitId(),
								null)),
				false
		);
		// Loaded before the ad is attached, so interstitialAd is already set when onAdEvent reads
		// it.
		loadInterstitialAd();
		attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, null);

	}

	@Override
	public void onResume() {
		// Re-fetches from AdConfigManager, so after a reset the adapter uses the rebuilt config
		// object.
		loadInterstitialAd();
	}

	@Override
	public void attachAd(Object ad, AdInfo2 listener) {
		this.adWrapper = new FyberAdDataHandler(ad, listener, (FyberRewardedConfig) getAdNetworkParams().getAdWrapperRef());
	}

	@Override
	public void onAdLoaded(Object ad) {
		super.onAdLoaded(ad);
		// The wrapper reference from the params supplies the container to inspect; nothing is
		// scheduled when it or its container is null.
		FyberRewardedConfig loadedView = (FyberRewardedConfig) getAdNetworkParams().getAdWrapperRef();
		if(loadedView !=null && loadedView.getAdContainer()!=null) {
			onAdEvent(loadedView.getAdContainer(), "onAdLoaded");
		}
	}


	@Override
	public void onAdDisplayed(Object adObject) {
		super.onAdDisplayed(adObject);
		// The availability check keeps the Inneractive class from being touched when the Fyber SDK
		// is absent. The displayed event is posted even with a null activity, but extraction needs
		// a non-null one.
		if (ClassAvailability.isClassAvailable("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity")) {
			Activity currentActivity = ReflectionUtils.getCurrentActivity();
			if (currentActivity instanceof InneractiveFullscreenAdActivity) {
				adWrapper.bindActivity(currentActivity);
			}
			getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity);
			if (currentActivity != null) {
				onAdEvent(currentActivity, "onAdDisplayed");
			}
		}
	}

	public final void onAdEvent(Object callerObject, String callNameFromCallStack) {
		getEventTracker().scheduleExtraction(
				new ReflectionRequest(
						getAdNetworkParams().getScope(),
						ReflectionId.FYBER_INTERSTITIAL_WEBVIEW,
						callerObject,
						interstitialAd.getWebViewConfig().getActualMd(adWrapper.getMediationSdk(), AdFormat.INTERSTITIAL),
						adBlocker,
						FyberInterstitialAdapter.class,
						callNameFromCallStack,
						null
				));
	}

	public final void loadInterstitialAd() {
		this.interstitialAd = (FyberInterstitialConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.FYBER, AdFormat.INTERSTITIAL);
	}
}
