/*
 * Holds the process-wide ad network configuration. It reads native support, enabled networks,
 * adapter class mappings, privacy and spl settings from AHConfig's SDK holder, and answers whether
 * an SDK and ad format pair may be used. getInstance builds one shared object, and its constructor
 * runs the same init sequence as reset; VersionUtils receives the native and enabled-network JSON
 * only after both are loaded. Per-network adapter configs and per-format configs are built on
 * first request from AHConfig's SDK config and kept in two nested caches keyed by AdSdk, then
 * AdFormat. reset empties both caches and reloads everything, so objects built afterwards see the
 * new configuration.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.AdapterMismatchListener;
import com.appharbr.sdk.configuration.model.adapter.RefAdapterConfigDetails;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {

	/**
	 * Written once inside the lock; volatile so a thread that reads it without locking sees either
	 * null or a fully constructed manager.
	 */
	public static volatile AdConfigManager instance;
	/**
	 * Monitor used only for the first construction in getInstance; once instance is set, later
	 * calls never take it.
	 */
	public static final Object instanceLock = new Object();

	/**
	 * Shared parser for initAdapters, which turns each array element back into JSON text and maps
	 * it to RefAdapterConfigDetails.
	 */
	public final Gson gson = new com.google.gson.GsonBuilder().create();
	/**
	 * Network-specific config objects from createAdInstance, keyed by AdSdk, then AdFormat. An
	 * AdSdk may map to null until its first instance is stored, so readers check the inner map for
	 * null.
	 */
	public final Map<AdSdk, Map<AdFormat, Object>> adapterCache = new HashMap<>();
	/**
	 * Format-level configs from createAdapter, cached the same two-level way as adapterCache and
	 * cleared together with it in reset.
	 */
	public final Map<AdSdk, Map<AdFormat, AdFormatConfig>> formatCache = new HashMap<>();
	/**
	 * One adapter-name mapping per ad format, used by resolveAdSdk and counted by hasAdapters; a
	 * later array element with the same format replaces an earlier one.
	 */
	public final Map<AdFormat, RefAdapterConfigDetails> adapterDetails = new HashMap<>();
	/**
	 * True when native_ad_support is missing or empty; recomputed by checkNoNative after each load
	 * and then handed to VersionUtils.
	 */
	public boolean noNativeConfig = true;

	/**
	 * Per-network arrays of version entries read by isAdSupported, keyed by lower-case SDK name;
	 * an empty object after a failed load.
	 */
	public JSONObject nativeAdSupport;
	/**
	 * Per-network on/off flags read by isNetworkEnabled; a network absent from this object counts
	 * as enabled.
	 */
	public JSONObject adSupported;

	public PrivacyConfig privacyConfig;

	public SplConfig splConfig;

	/**
	 * checkNoNative runs before updateVersionSupport, so on first construction it receives the
	 * flag computed from the loaded native support config.
	 */
	public AdConfigManager() {
		// Native support and enabled flags load first because checkNoNative and
		// updateVersionSupport both read them.
		initNativeSupport();
		initAdSupported();
		initAdapters();
		checkNoNative();
		updateVersionSupport(noNativeConfig);
		initPrivacy();
		initSpl();
	}

	/**
	 * Double-checked lazy singleton: the unlocked check keeps later calls lock-free, and the
	 * second check inside the lock stops two threads that both saw null from building two
	 * managers.
	 */
	public static AdConfigManager getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new AdConfigManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Reads nativeAdSupport, so it must run after initNativeSupport. An empty object gives true;
	 * for example, a failed load that left {} marks the config as having no native support.
	 */
	public final void checkNoNative() {
		noNativeConfig = this.nativeAdSupport == null
				|| this.nativeAdSupport.length() < 1;
	}

	/**
	 * Passes both JSON objects as they stand now, so initNativeSupport and initAdSupported must
	 * have run first.
	 */
	public final void updateVersionSupport(boolean isNoNative) {
		VersionUtils.INSTANCE.setSupportConfig(
				nativeAdSupport,
				adSupported,
				isNoNative
		);
	}

	public PrivacyConfig getPrivacyConfig() {
		return privacyConfig;
	}

	/**
	 * Creates the PrivacyConfig once and refreshes it on every call, so a caller still holding the
	 * object from getPrivacyConfig sees the reload done by reset.
	 */
	public final void initPrivacy() {
		if(privacyConfig == null) {
			privacyConfig = new PrivacyConfig();
		}
		privacyConfig.refresh();
	}

	/**
	 * Depends on initSpl having set splConfig, which the constructor does; the returned pattern
	 * itself may be null.
	 */
	@Nullable
	public Pattern getSplPattern() {
		return splConfig.getPattern();
	}

	/**
	 * Reuses the existing SplConfig and feeds it the current spl array, so reset updates the same
	 * object rather than replacing it.
	 */
	public final void initSpl() {
		if(splConfig == null){
			splConfig = new SplConfig();
		}
		splConfig.update(AHConfig.INSTANCE.getSdkHolder().getJsonArray("spl"));
	}

	/**
	 * A JSONException while reading the array or an element is logged, and the map keeps every
	 * element parsed before it.
	 */
	public final void initAdapters() {
		try {
			JSONArray adapters = AHConfig.INSTANCE.getSdkHolder().getJsonArray("adapters");

			for (int i = 0; i < adapters.length(); i++) {
				Object adapter = adapters.get(i);
				// Each element is serialized back to JSON text, parsed by Gson, then filed under
				// the format it names.
				RefAdapterConfigDetails adapterDetail =
						gson
								.fromJson(adapter.toString(), RefAdapterConfigDetails.class);
				adapterDetails.put(adapterDetail.getAdFormat(), adapterDetail);
			}
		} catch (JSONException ex) {
			ErrorLogger.logException(ex);
		}
	}

	/**
	 * Any exception while reading native_ad_support falls back to an empty object. checkNoNative
	 * then reports no native config, and isAdSupported finds no array for any SDK.
	 */
	public final void initNativeSupport() {
		try {
			this.nativeAdSupport = AHConfig.INSTANCE.getSdkHolder().getJsonObject("native_ad_support");
		} catch (Exception ex) {
			this.nativeAdSupport = new JSONObject();
			ErrorLogger.logException(ex);
		}
	}

	/**
	 * On any exception the enabled-flags object becomes empty, and isNetworkEnabled then treats
	 * every network as enabled.
	 */
	public final void initAdSupported() {
		try {
			this.adSupported = AHConfig.INSTANCE.getSdkHolder().getJsonObject("ad_supported");
		} catch (Exception ex) {
			this.adSupported = new JSONObject();
			ErrorLogger.logException(ex);
		}
	}

	public void setAdapterMismatchListener(@NonNull AdapterMismatchListener listener) {
		VersionUtils.INSTANCE.setAdapterMismatchListener(listener);
	}

	@NonNull
	public String getSdkVersion(AdSdk adSdk) {
		return VersionUtils.INSTANCE.getSdkVersion(adSdk);
	}

	/**
	 * @param adSdk    SDK from the Enum
	 * @param adFormat Ad Format from the Enum
	 * @return Can you use this SDK and Ad Format combination?
	 */
	public boolean isAdSupported(AdSdk adSdk, AdFormat adFormat) {
		// A network switched off in ad_supported fails before any version check, with no error
		// report.
		boolean isNetworkEnabled = isNetworkEnabled(adSdk);
		if (!isNetworkEnabled) {
			if (SdkController.INSTANCE.isDebugEnabled()) {
				ErrorLogger.log("Ad Network[" + adSdk.getDisplayName() + "+ Ad Format[" + adFormat + "] is disabled!");
			}
			return false;
		}


		// Entries come from the array under the SDK's lower-case name; no array (for example, when
		// nativeAdSupport is empty) means unsupported, again without a report.
		JSONArray ads = this.nativeAdSupport.optJSONArray(adSdk.getLowerCaseName());
		if (ads == null) {
			return false;
		}
		String adValue = getSdkVersion(adSdk);
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.optJSONObject(i);
			if (ad != null) {
				// An entry passes when MiscUtilsKt.compareVersions(ad_ver, installed version) and
				// compareVersions("2.20.1", sdk_ver) are both non-negative, and the first passing
				// entry returns true. A missing key is replaced by the string 99999 before
				// comparing.
				String previousAdBinVersion = ad.optString("ad_ver", "99999");
				String currentAhBinVersion = "2.20.1";
				String nextAhBinVersion = ad.optString("sdk_ver", "99999");

				if (MiscUtilsKt.compareVersions(previousAdBinVersion, adValue) >= 0
						&& MiscUtilsKt.compareVersions(currentAhBinVersion, nextAhBinVersion) >= 0) {
					return true;
				}
			}
		}

		// Reached only when no entry passed. The report carries a BlockInfo tagged with the SDK
		// and format, plus install, initialization and adapter-loading state.
		BlockInfo bi = new BlockInfo("", adSdk);
		bi.setAdFormat(adFormat);
		SdkController sdkController = SdkController.INSTANCE;
		ErrorReporter.report(
				ErrorType.AD_NETWORK_NOT_SUPPORTED,
				"Do not support Ad Network: " + adSdk.getDisplayName() +
						"\nWith Version: " + adValue +
						"\nOn AH Version: 2.20.1" +
						"\nAd Format: " + adFormat +
						"\nIs Fresh Install: " + sdkController.isFreshInstall() +
						"\nIs Initialization Done: " + sdkController.isInitializationDone() +
						"\nAdapter Loaded? " + getInstance().hasAdapters(),
				bi
		);
		if (sdkController.isDebugEnabled()) {
			ErrorLogger.log("Version of Ad Network[" + adSdk.getDisplayName() + "] with Ad Format[" + adFormat + "] is not supported!");
		}
		return false;
	}

	/**
	 * Maps an adapter class name to the AdSdk registered for it under this format in
	 * adapterDetails; a null or empty name, or a format with no entry, gives NONE. When the
	 * caller's SDK and the resolved one are ADMOB and GAM in either order, the caller's value
	 * wins: passing GAM with a class that resolves to ADMOB returns GAM.
	 */
	public AdSdk resolveAdSdk(
			AdSdk originalAdSdk,
			@Nullable String className,
			@NonNull AdFormat adFormat) {

		if (TextUtils.isEmpty(className)) {
			return AdSdk.NONE;
		}

		if (adapterDetails.containsKey(adFormat)) {
			AdSdk secondAdSdk = adapterDetails.get(adFormat).getAdSdkByAdapterName(className);
			if (originalAdSdk == AdSdk.ADMOB && secondAdSdk == AdSdk.GAM) {
				return originalAdSdk;
			}
			if (originalAdSdk == AdSdk.GAM && secondAdSdk == AdSdk.ADMOB) {
				return originalAdSdk;
			}
			return secondAdSdk;
		}
		return AdSdk.NONE;
	}

	/**
	 * Returns the cached object when this SDK and format were stored before; otherwise it builds
	 * one with createAdInstance. The first branch can leave a null inner map for the SDK, which
	 * createAdInstance later replaces with a real map.
	 */
	public Object getAdapterInstance(AdSdk adSdk, AdFormat adFormat) {
		if (!adapterCache.containsKey(adSdk)) {
			adapterCache.put(adSdk, null);
		}
		Map<AdFormat, Object> formatToAdapter = adapterCache.get(adSdk);
		if (formatToAdapter != null && formatToAdapter.containsKey(adFormat)) {
			return adapterCache.get(adSdk).get(adFormat);
		} else {
			return createAdInstance(adSdk, adFormat);
		}
	}

	/**
	 * Builds the config object for one SDK and format from that SDK's adapter config, then caches
	 * it. Combinations that return null inside the switch leave before the caching step, so each
	 * later request for them runs the switch again.
	 */
	@Nullable
	public final Object createAdInstance(AdSdk adSdk, AdFormat adFormat) {

		Object adapterInstance = null;

		switch (adSdk) {
			case ADCOLONY:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new AdConfigParser(getAdapterConfig(AdSdk.ADCOLONY));
						break;
					case INTERSTITIAL:
						adapterInstance = new InterstitialConfig(getAdapterConfig(AdSdk.ADCOLONY));
						break;
					case REWARDED:
						adapterInstance = new RewardedAdConfig2(getAdapterConfig(AdSdk.ADCOLONY));
						break;
					case NATIVE:
						return null;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case ADMOB:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new AdMobBannerConfig(getAdapterConfig(AdSdk.ADMOB));
						break;
					case INTERSTITIAL:
						adapterInstance = new InterstitialConfig2(getAdapterConfig(AdSdk.ADMOB));
						break;
					case REWARDED:
						adapterInstance = new AdMobRewardedConfig(getAdapterConfig(AdSdk.ADMOB));
						break;
					case REWARDED_INTERSTITIAL:
						adapterInstance = new RewardedInterstitialRequest(getAdapterConfig(AdSdk.ADMOB));
						break;
					case NATIVE:
						adapterInstance = new AdMobNativeConfig(getAdapterConfig(AdSdk.ADMOB));
						break;
					default:
						return null;
				}
				break;

			case AMAZON:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new AmazonBannerConfig(getAdapterConfig(AdSdk.AMAZON));
						break;
					case INTERSTITIAL:
						return null;
					case REWARDED:
						return null;
					default:
						return null;
				}
				break;

			// MAX falls through to APPLOVIN, so both get the same classes, fed the APPLOVIN
			// adapter config.
			case MAX:
			case APPLOVIN:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new AppLovinBannerConfig(getAdapterConfig(AdSdk.APPLOVIN));
						break;
					case INTERSTITIAL:
						adapterInstance = new AppLovinAdSource(getAdapterConfig(AdSdk.APPLOVIN));
						break;
					case REWARDED:
						adapterInstance = new RewardedAdapter(getAdapterConfig(AdSdk.APPLOVIN));
						break;
					case NATIVE:
						adapterInstance = new AppLovinNativeConfig(getAdapterConfig(AdSdk.APPLOVIN));
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case CHARTBOOST:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new BannerParams(getAdapterConfig(AdSdk.CHARTBOOST));
						break;
					case INTERSTITIAL:
						adapterInstance = new InterstitialJsonAd(getAdapterConfig(AdSdk.CHARTBOOST));
						break;
					case REWARDED:
						adapterInstance = new ChartboostRewardedConfig(getAdapterConfig(AdSdk.CHARTBOOST));
						break;
					case REWARDED_INTERSTITIAL:
					case NATIVE:
						return null;
					default:
						return null;
				}
				break;

			case FACEBOOK:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new FacebookBannerConfig(getAdapterConfig(AdSdk.FACEBOOK));
						break;
					case INTERSTITIAL:
						adapterInstance = new FacebookInterstitialConfig(getAdapterConfig(AdSdk.FACEBOOK));
						break;
					case REWARDED:
						adapterInstance = new FacebookRewardedConfig(getAdapterConfig(AdSdk.FACEBOOK));
						break;
					case NATIVE:
						adapterInstance = new FacebookNativeConfig(getAdapterConfig(AdSdk.FACEBOOK));
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case FYBER:
				switch (adFormat) {
					case BANNER:
						// FYBER banners reuse AdMobBannerConfig, fed the FYBER adapter config.
						adapterInstance = new AdMobBannerConfig(getAdapterConfig(AdSdk.FYBER));
						break;
					case INTERSTITIAL:
						adapterInstance = new FyberInterstitialConfig(getAdapterConfig(AdSdk.FYBER));
						break;
					case REWARDED:
						adapterInstance = new RewardedAdConfig(getAdapterConfig(AdSdk.FYBER));
						break;
					case NATIVE:
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case GAM:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new GamBannerConfig(getAdapterConfig(AdSdk.GAM));
						break;
					case INTERSTITIAL:
						adapterInstance = new GamInterstitialConfig(getAdapterConfig(AdSdk.GAM));
						break;
					case REWARDED:
						adapterInstance = new GamRewardedConfig(getAdapterConfig(AdSdk.GAM));
						break;
					case REWARDED_INTERSTITIAL:
						adapterInstance = new GamRewardedInterstitialAdData(getAdapterConfig(AdSdk.GAM));
						break;
					case NATIVE:
						adapterInstance = new NativeAdConfig2(getAdapterConfig(AdSdk.GAM));
						break;
					default:
						return null;
				}
				break;

			case IRONSOURCE:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new AdEventListener2(getAdapterConfig(AdSdk.IRONSOURCE));
						break;
					case INTERSTITIAL:
						adapterInstance = new IronSourceInterstitialConfig(getAdapterConfig(AdSdk.IRONSOURCE));
						break;
					case REWARDED:
						adapterInstance = new IronSourceRewardedConfig(getAdapterConfig(AdSdk.IRONSOURCE));
						break;
					case NATIVE:
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case INMOBI:
				switch (adFormat) {

					case BANNER:
						adapterInstance = new InMobiSource(getAdapterConfig(AdSdk.INMOBI));
						break;
					case INTERSTITIAL:
						adapterInstance = new InterstitialAdData(getAdapterConfig(AdSdk.INMOBI));
						break;
					case REWARDED:
						adapterInstance = new InMobiRewardedConfig(getAdapterConfig(AdSdk.INMOBI));
						break;
					case NATIVE:
						adapterInstance = new InMobiNativeConfig(getAdapterConfig(AdSdk.INMOBI));
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case MESON:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new AdNetworkConfig2(getAdapterConfig(AdSdk.MESON));
						break;
					case INTERSTITIAL:
						adapterInstance = new MesonInterstitialConfig(getAdapterConfig(AdSdk.MESON));
						break;
					case REWARDED:
						adapterInstance = new MesonRewardedConfig(getAdapterConfig(AdSdk.MESON));
						break;
					case NATIVE:
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case MINTEGRAL:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new MintegralBannerConfig(getAdapterConfig(AdSdk.MINTEGRAL));
						break;
					case INTERSTITIAL:
						adapterInstance = new MintegralConfig(getAdapterConfig(AdSdk.MINTEGRAL));
						break;
					case REWARDED:
						adapterInstance = new RewardedConfig2(getAdapterConfig(AdSdk.MINTEGRAL));
						break;
					case NATIVE:
						adapterInstance = new MintegralNativeConfig(getAdapterConfig(AdSdk.MINTEGRAL));
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case PREBID:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new PrebidBannerConfig(getAdapterConfig(AdSdk.PREBID));
						break;
					case INTERSTITIAL:
						adapterInstance = new PrebidInterstitialConfig(getAdapterConfig(AdSdk.PREBID));
						break;
					case REWARDED:
						adapterInstance = new PrebidRewardedConfig(getAdapterConfig(AdSdk.PREBID));
						break;
					case NATIVE:
						adapterInstance = new PrebidNativeConfig(getAdapterConfig(AdSdk.PREBID));
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case PANGLE:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new PangleConfig(getAdapterConfig(AdSdk.PANGLE));
						break;
					case INTERSTITIAL:
						adapterInstance = new PangleInterstitialConfig(getAdapterConfig(AdSdk.PANGLE));
						break;
					case REWARDED:
						adapterInstance = new PangleRewardedConfig(getAdapterConfig(AdSdk.PANGLE));
						break;
					case NATIVE:
						adapterInstance = new PangleNativeConfig(getAdapterConfig(AdSdk.PANGLE));
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case UNITY:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new UnityBannerConfig(getAdapterConfig(AdSdk.UNITY));
						break;
					case INTERSTITIAL:
						adapterInstance = new UnityInterstitialConfig(getAdapterConfig(AdSdk.UNITY));
						break;
					case REWARDED:
						adapterInstance = new RewardedConfig(getAdapterConfig(AdSdk.UNITY));
						break;
					case NATIVE:
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case VUNGLE:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new BannerJsonAd(getAdapterConfig(AdSdk.VUNGLE));
						break;
					case INTERSTITIAL:
						adapterInstance = new InterstitialConfigAdapter(getAdapterConfig(AdSdk.VUNGLE));
						break;
					case REWARDED:
						adapterInstance = new RewardedJsonConfig(getAdapterConfig(AdSdk.VUNGLE));
						break;
					case NATIVE:
						adapterInstance = new VungleNativeConfig(getAdapterConfig(AdSdk.VUNGLE));
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case BIGO_ADS:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new BannerConfig(getAdapterConfig(AdSdk.BIGO_ADS));
						break;
					case INTERSTITIAL:
						adapterInstance = new BigoInterstitialConfig(getAdapterConfig(AdSdk.BIGO_ADS));
						break;
					case REWARDED:
						adapterInstance = new BigoRewardedConfig(getAdapterConfig(AdSdk.BIGO_ADS));
						break;
					case NATIVE:
						adapterInstance = new BigoNativeConfig(getAdapterConfig(AdSdk.BIGO_ADS));
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case YANDEX:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new YandexBannerConfig(getAdapterConfig(AdSdk.YANDEX));
						break;
					case INTERSTITIAL:
						adapterInstance = new YandexInterstitialConfig(getAdapterConfig(AdSdk.YANDEX));
						break;
					case REWARDED:
						adapterInstance = new YandexRewardedConfig(getAdapterConfig(AdSdk.YANDEX));
						break;
					case NATIVE:
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case MYTARGET:
				switch (adFormat) {
					case BANNER:
						adapterInstance = new BannerAdConfig(getAdapterConfig(AdSdk.MYTARGET));
						break;
					case INTERSTITIAL:
						adapterInstance = new MyTargetInterstitialConfig(getAdapterConfig(AdSdk.MYTARGET));
						break;
					case REWARDED:
						adapterInstance = new MyTargetRewardedConfig(getAdapterConfig(AdSdk.MYTARGET));
						break;
					case NATIVE:
						adapterInstance = new NativeConfig(getAdapterConfig(AdSdk.MYTARGET));
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			// BID_MACHINE passes a format name with its config: banner and native share the view
			// config and pass banner or native, interstitial passes interstitial, and rewarded
			// passes the literal rewarded. Locale.ROOT keeps the lower-casing independent of the
			// device language.
			case BID_MACHINE:
				switch (adFormat) {
					case BANNER:
					case NATIVE:
						adapterInstance =
								new BidMachineViewConfig(getAdapterConfig(AdSdk.BID_MACHINE), adFormat.name().toLowerCase(java.util.Locale.ROOT));
						break;
					case INTERSTITIAL:
						adapterInstance =
								new BidMachineFullscreenConfig(getAdapterConfig(AdSdk.BID_MACHINE), adFormat.name().toLowerCase(java.util.Locale.ROOT));
						break;
					case REWARDED:
						adapterInstance =
								new BidMachineFullscreenConfig(getAdapterConfig(AdSdk.BID_MACHINE), "rewarded");
						break;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			case MOLOCO:
				switch (adFormat) {
					case BANNER:
						return null;
					case INTERSTITIAL:
						return null;
					case REWARDED:
						adapterInstance = new MolocoRewardedConfig(getAdapterConfig(AdSdk.MOLOCO));
						break;
					case NATIVE:
						return null;
					case REWARDED_INTERSTITIAL:
						return null;
					default:
						return null;
				}
				break;

			default:
				return null;
		}

		// Created on the first store for this SDK, replacing the null placeholder that
		// getAdapterInstance may have put there.
		if (adapterCache.get(adSdk) == null) {
			adapterCache.put(adSdk, new HashMap<>());
		}
		adapterCache.get(adSdk).put(adFormat, adapterInstance);

		return adapterInstance;
	}


	/**
	 * Same lookup-then-build pattern as getAdapterInstance, over formatCache.
	 */
	public AdFormatConfig getAdapter(AdSdk adSdk, AdFormat adFormat) {
		if (!formatCache.containsKey(adSdk)) {
			formatCache.put(adSdk, null);
		}
		Map<AdFormat, AdFormatConfig> adFormatToAdapters = formatCache.get(adSdk);
		if (adFormatToAdapters != null && adFormatToAdapters.containsKey(adFormat)) {
			return formatCache.get(adSdk).get(adFormat);
		} else {
			return createAdapter(adSdk, adFormat);
		}
	}


	/**
	 * Chooses the class from the format alone and feeds it the SDK's format config; REWARDED and
	 * REWARDED_INTERSTITIAL share RewardedFormatConfig. A format outside the four cases leaves the
	 * value null, and that null is still cached, so later calls return it without rebuilding.
	 */
	@Nullable
	public final AdFormatConfig createAdapter(AdSdk adSdk, AdFormat adFormat) {

		AdFormatConfig adapterInstance = null;

		switch (adFormat) {
			case NATIVE:
				adapterInstance = new NativeFormatConfig(getFormatConfig(adSdk));
				break;
			case BANNER:
				adapterInstance = new BannerFormatConfig(getFormatConfig(adSdk));
				break;
			case INTERSTITIAL:
				adapterInstance = new InterstitialFormatConfig(getFormatConfig(adSdk));
				break;
			case REWARDED:
			case REWARDED_INTERSTITIAL:
				adapterInstance = new RewardedFormatConfig(getFormatConfig(adSdk));
				break;
		}

		if (formatCache.get(adSdk) == null) {
			formatCache.put(adSdk, new HashMap<>());
		}
		formatCache.get(adSdk).put(adFormat, adapterInstance);

		return adapterInstance;
	}

	/**
	 * These helpers run only when a cache misses, so a cached object is not rebuilt from newer
	 * config until reset clears the caches.
	 */
	public final JSONObject getAdapterConfig(AdSdk adSdk) {
		return AHConfig.INSTANCE.getSdkConfig().getAdapterConfig(adSdk);
	}
	public final JSONObject getFormatConfig(AdSdk adSdk) {
		return AHConfig.INSTANCE.getSdkConfig().getFormatConfig(adSdk);
	}

	/**
	 * Null adSupported means disabled. A present object with no key for this SDK means enabled,
	 * because optBoolean is given true as its default.
	 */
	public boolean isNetworkEnabled(AdSdk adSdk) {

		if (this.adSupported == null) {
			return false;
		}
		return this.adSupported.optBoolean(adSdk.getLowerCaseName(), true);
	}

	/**
	 * True once initAdapters has stored at least one format mapping; this value appears in
	 * unsupported-network reports.
	 */
	public boolean hasAdapters() {
		return adapterDetails.size() > 0;
	}

	/**
	 * Empties both caches first so the next getAdapterInstance or getAdapter call rebuilds from
	 * the reloaded config, then repeats the constructor's init order. adapterDetails is not
	 * cleared, so formats missing from the new adapters array keep their earlier mapping.
	 */
	public void reset() {
		adapterCache.clear();
		formatCache.clear();
		initNativeSupport();
		initAdSupported();
		initAdapters();
		checkNoNative();
		updateVersionSupport(noNativeConfig);
		initPrivacy();
		initSpl();
	}

	public int getMaxStats() {
		return AHConfig.INSTANCE.getSdkHolder().getInt(
				"dp_max_stats",
				5
		);
	}

	/**
	 * Converts days to milliseconds: 7 days gives 7 × 86,400,000 = 604,800,000.
	 */
	public long getExpirationMillis() {
		return AHConfig.INSTANCE.getBlockAdConfig().getExpirationDays() * 60 * 60 * 24 * 1000L;
	}

	/**
	 * Converts hours to milliseconds: 6 hours gives 6 × 3,600,000 = 21,600,000.
	 */
	public long getStatsIntervalMillis() {
		return AHConfig.INSTANCE.getBlockAdConfig().getStatsIntervalHours() * 60 * 60 * 1000L;
	}
}
