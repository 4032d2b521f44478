/*
 * Gates every ad format behind a consent check and drives the Google Mobile Ads SDK from one
 * place. initializeSdk sets up the SDK once. It then creates interstitial, banner and MREC
 * managers, each fed by a resolver over a premium and a standard ad unit, plus an app-open
 * manager. The show and load methods act only when adState and the consent-block flag allow it,
 * and they change a manager's fields while holding that manager's lock. When consent arrives late,
 * onCmpChanged reruns initialisation with the activity and container saved earlier in weak
 * references, then drops them.
 */
package ads

import ads.config.AdNetwork
import ads.config.BannerAdsConfiguration
import adconfig.CustomSize
import ads.config.InterstitialAdsConfiguration
import ads.config.SimpleAdsConfiguration
import app.actions.RemoteParamsConfig
import app.actions.SdkSetupAction
import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.emoji2.text.m_2
import androidx.fragment.app.FragmentActivity
import appopen.AdMobAppOpenAd
import appopen.AppOpenShowCallback
import appopen.AppOpenState
import appopen.ComponentManager
import appopenmapping.AppOpenAdMapping
import banner.BannerAdManager
import app.vault.callbacks.DeferredTask
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import app.consent2.ConsentInfo
import app.consent2.ConsentManager
import ads.interstitial3.AdSlotState
import ads.interstitial3.InterstitialManager
import app.ads.AdNetworkRegistry as AdsNetworkResolver
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.AppOpenListener
import listeners.DefaultAppOpenListener
import listeners.DefaultInterstitialListener
import listeners.InterstitialListener
import logging.LogFactory
import logging.ErrorFormatter as ClassNames
import ads.network.NetworkResolver
import app.settings4.PreferencesHolder as SharedPreferenceSettings
import app.ads.config.AdsConfigRepository

/**
 * consentProvider must be a ConsentManager, because canRequestAds casts it on every call.
 */
class AdManager(private val application: Application, private val consentProvider: ConsentInfo, private val remoteParamsConfig: RemoteParamsConfig, adsConfigRepository: AdsConfigRepository, private val events: DeferredTask) {

	// Internal state
	private var isSdkInitialized = false
	/**
	 * Each stays null until initializeSdk runs.
	 */
	private var adMobAppOpen: ComponentManager? = null
	private var adMobBanner: BannerAdManager? = null
	private var adMobMrec: BannerAdManager? = null
	private var adMobInterstitial: InterstitialManager? = null
	/**
	 * These two counters are private, and this class uses them only through the initAttempts and
	 * loadAttempts aliases.
	 */
	private var numInitAttempts = 0
	private var numLoadAttempts = 0
	/**
	 * Held weakly so a stored screen can still be collected; onCmpChanged uses them once for late
	 * init and then clears them.
	 */
	private var referenceToActivity: WeakReference<Activity>? = null
	private var referenceToContainer: WeakReference<ViewGroup>? = null
	/**
	 * This class never assigns adState itself; callers move it forward through the state alias.
	 */
	private var adState = AdState.NOT_INITIALIZED
	/**
	 * True means ads are blocked. It starts true, and only onCmpChanged clears it, once
	 * canRequestAds() returns true.
	 */
	private var cmpResetsReached = true
	/**
	 * The listeners are passed by value when the managers are built. Assigning a new one after
	 * initializeSdk does not reach an interstitial or app-open manager that already exists.
	 */
	var interstitialListener: InterstitialListener = DefaultInterstitialListener
	var appOpenListener: AppOpenListener = DefaultAppOpenListener

	// Args
	private val remoteConfigSource = adsConfigRepository

	// The names the lifecycle callbacks and screens use
	var initAttempts by this::numInitAttempts
	/**
	 * Each alias delegates to a property reference, so reading or writing it reads or writes the
	 * private field itself. adsDisabled and isDestroyed both read the consent-block flag, and
	 * mrecLoader and mrecTimer both return the MREC manager.
	 */
	var loadAttempts by this::numLoadAttempts
	var state by this::adState
	var activityRef by this::referenceToActivity
	var containerRef by this::referenceToContainer
	var pendingCmpInit by this::cmpResetsReached
	val adsDisabled get() = cmpResetsReached
	val isDestroyed get() = cmpResetsReached
	var bannerAd by this::adMobBanner
	var interstitialAd by this::adMobInterstitial
	var mrecAd by this::adMobMrec
	val mrecLoader get() = adMobMrec
	val mrecTimer get() = adMobMrec
	var appOpenAd by this::adMobAppOpen
	val canRequestAds get() = canRequestAds()
	// The consent info or answer now allows ads (callers clear pendingCmpInit first): the late init runs.
	fun onCmpChanged2() {
		// Setting the flag first gets onCmpChanged past its early return, so consent is checked
		// again even after an earlier late init.
		cmpResetsReached = true
		onCmpChanged()
	}
	/**
	 * With no arguments, show() tries to show or preload an interstitial; the two-argument
	 * overload below goes to the app-open path.
	 */
	fun show() = loadInterstitial()
	val appOpenAdManager get() = this
	fun canShowAd() = canRequestAds()
	fun show(activity: Activity, respectFrequencyCap: Boolean) = showAppOpen(activity, respectFrequencyCap)

	fun canRequestAds(): Boolean {
		val consentInformation = (consentProvider as ConsentManager).getConsentInformation()
		// 0 = unknown, 1 = not required, 2 = required, 3 = obtained
		return when (consentInformation.getConsentStatus()) {
			0 -> {
				false
			}
			1 -> {
				true
			}
			2 -> {
				false
			}
			3 -> {
				true
			}
			else -> {
				// Any status outside the four listed values also blocks ad requests.
				false
			}
		}
	}

	val isAppOpenReady: Boolean
		get() {
			// isAdValid() is reached only after the safe-call check has found a loaded ad.
			return this.isInitialized && !this.cmpResetsReached && adMobAppOpen?.loadedAd != null && adMobAppOpen!!.isAdValid()
		}

	val isAppOpenShowing: Boolean get() {
		val appOpen = adMobAppOpen
		// Reads the state under the same lock that showAppOpen holds, so a half-finished state
		// change is never seen.
		return this.isInitialized && !this.cmpResetsReached && appOpen != null && synchronized(appOpen) {
			appOpen.state == AppOpenState.ShowingAd
		}
	}

	val isInitialized: Boolean get() {
		return when (adState) {
			AdState.NOT_INITIALIZED -> false
			AdState.INITIALIZED -> true
			AdState.RUNNING -> true
		}
	}

	@Synchronized
	fun onCmpChanged() {

		// Once an earlier call has cleared the flag, the late init never runs a second time.
		if (!cmpResetsReached) {
			val logger = LogFactory.current
			if (logger.isLoggable(2)) {
				logger.log(2, ClassNames.outerSimpleName(this), "AdManager onCmpChanged(), was already initialized before")
			}
			return
		}

		// A status of 0 or 2 keeps the flag set and returns here, so ads stay off until a later
		// call sees 1 or 3.
		cmpResetsReached = !canRequestAds()

		if (cmpResetsReached) {
			return
		}

		val logger = LogFactory.current
		if (logger.isLoggable(2)) {
			logger.log(2, ClassNames.outerSimpleName(this), "AdManager onCmpChanged(), executing late init")
		}

		// With no stored activity nothing is initialised, yet the flag is already cleared, so a
		// later call stops at the first check.
		val activity = referenceToActivity?.get() ?: return

		when (adState) {
			AdState.NOT_INITIALIZED -> {
				// DO NOTHING ON HERE
			}
			AdState.INITIALIZED -> {
				initializeSdk()
			}
			AdState.RUNNING -> {
				val container = referenceToContainer?.get()
				// A screen that was already running gets the SDK set up and then its banner
				// started again in the container that was saved.
				initializeSdk()
				showBanner(activity, container)
			}
		}

		// Clearing both references means a stored screen is used for late init at most once.
		referenceToActivity?.clear()
		referenceToActivity = null

		referenceToContainer?.clear()
		referenceToContainer = null
	}

	fun initializeSdk() {
		// The guard runs the SDK setup once per AdManager, while the manager setup below runs on
		// every call.
		if (!this.isSdkInitialized) {
			this.isSdkInitialized = true

			GlobalScope.launch(Dispatchers.IO) {
				remoteParamsConfig.setUpConsent()
			}

			val context = remoteParamsConfig.application
			val configuration: RequestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
				.setTestDeviceIds(emptyList())
				.build()
			MobileAds.setRequestConfiguration(configuration)
			MobileAds.initialize(context)
			// Ads play muted, since the app volume is set to zero.
			MobileAds.setAppVolume(0.0f)

			if (remoteParamsConfig.enabled) {
				val harbrApplication = remoteParamsConfig.application
				val appHarbrParams = remoteParamsConfig.remoteParams
				// AppHarbr is set up on its own background thread
				val thread = HandlerThread("backgroundThread")
				if (!thread.isAlive) {
					thread.start()
				}
				val looper: Looper = thread.looper
				// The task is posted to the new thread's looper, so it runs off the caller's
				// thread.
				Handler(looper).post(m_2(7, harbrApplication, "YOUR_APPHARBR_API_KEY", appHarbrParams))
			}
		}

		// The interstitial manager is built once, and its premium unit is listed ahead of the
		// standard one.
		if (adMobInterstitial == null) {
			val adNetwork = AdNetwork.ADMOB
			val interstitialAdNetworks = listOf(
				InterstitialAdsConfiguration("admob_premium", "YOUR_ADMOB_INTERSTITIAL_PREMIUM_AD_UNIT_ID"),
				InterstitialAdsConfiguration("admob", "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID")
			)

			val interstitialNetworkResolver = AdsNetworkResolver(
				interstitialAdNetworks,
				RemoteParamsConfig.interstitialPremiumNetworks,
				SdkSetupAction(remoteParamsConfig, 1),
			)

			adMobInterstitial = InterstitialManager(interstitialNetworkResolver, consentProvider, interstitialListener, events)
		}

		val adNetwork = AdNetwork.ADMOB
		val bannerAdNetworks = listOf(
			BannerAdsConfiguration("admob_premium", "YOUR_ADMOB_BANNER_PREMIUM_AD_UNIT_ID", null, "Appmind_SlotGroup_Banners_Premium"),
			BannerAdsConfiguration("admob", "YOUR_ADMOB_BANNER_AD_UNIT_ID", null, "Appmind_SlotGroup_Banners")
		)

		val bannerNetworkResolver = NetworkResolver(
			bannerAdNetworks,
			RemoteParamsConfig.bannerPremiumNetworks,
			SdkSetupAction(remoteParamsConfig, 0),
		)

		// On each call the old banner and MREC managers are stopped before new ones replace them,
		// so two managers never run for one slot.
		adMobBanner?.stop()
		adMobBanner = BannerAdManager("normal", bannerNetworkResolver, consentProvider)

		val mrecAdNetworks = listOf(
			BannerAdsConfiguration("admob_premium", "YOUR_ADMOB_MREC_PREMIUM_AD_UNIT_ID", CustomSize(), null),
			BannerAdsConfiguration("admob", "YOUR_ADMOB_MREC_AD_UNIT_ID", CustomSize(), null)
		)

		val mrecNetworkResolver = NetworkResolver(
			mrecAdNetworks,
			RemoteParamsConfig.mrecPremiumNetworks,
			SdkSetupAction(remoteParamsConfig, 2),
		)

		adMobMrec?.stop()
		adMobMrec = BannerAdManager("mrec", mrecNetworkResolver, consentProvider)

		// New managers are unpaused under their own locks, the same locks the show paths take.
		val banner = adMobBanner!!
		synchronized(banner) {
			banner.paused = false
		}
		val mrec = adMobMrec!!
		synchronized(mrec) {
			mrec.paused = false
		}
		val interstitial = adMobInterstitial!!
		synchronized(interstitial) {}

		val appOpenEnabled = remoteConfigSource.isAppOpenAdsEnabled()
		val appOpenAdsParams = remoteConfigSource.getAppOpenAdsParams()

		// The app-open manager is built only once, and it reads the enabled flag and params as
		// they stand at that moment.
		if (adMobAppOpen == null) {
			adMobAppOpen = ComponentManager(
				appOpenEnabled,
				AppOpenAdMapping(SimpleAdsConfiguration("YOUR_ADMOB_APP_OPEN_AD_UNIT_ID")),
				appOpenAdsParams,
				consentProvider,
				SharedPreferenceSettings(application),
				application,
				appOpenListener
			)
		}
	}

	fun showBanner(activity: Activity, container: ViewGroup?) {
		// Only a running screen gets a banner. This call also points the interstitial at the
		// activity and preloads it when canLoad allows.
		if (adState == AdState.RUNNING) {
			adMobBanner?.start(activity, container)

			val interstitial = adMobInterstitial
			if (interstitial != null) {
				synchronized(interstitial) {
					interstitial.currentActivity = activity
					interstitial.active = true
					interstitial.pending = false
					if (!interstitial.canLoad.invoke()) {
						val logger = LogFactory.current
						if (logger.isLoggable(2)) {
							logger.log(2, ClassNames.outerSimpleName(interstitial), "Ignoring preload request. User hasn't reached condition \"time to first interstitial\"")
						}
					} else {
						interstitial.refreshAll(false)
					}
				}
			}
			return
		}

		// In any other state the container is hidden, so no empty ad space stays on screen.
		container?.visibility = View.GONE
	}

	@Synchronized
	fun showMrec(activity: FragmentActivity, container: FrameLayout) {
		// Locks on AdManager itself, so it cannot interleave with onCmpChanged.
		if (cmpResetsReached) {
			return
		}
		if (adState == AdState.RUNNING) {
			adMobMrec?.start(activity, container)
		}
	}

	fun showAppOpen(activity: Activity, respectFrequencyCap: Boolean): Boolean {
		var shown = false
		if (this.isInitialized && !this.cmpResetsReached) {
			val appOpen = this.adMobAppOpen
			if (appOpen != null) {
				synchronized(appOpen) {
					if (!appOpen.isEnabled) {
						val logger = LogFactory.current
						if (logger.isLoggable(2)) {
							logger.log(2, ClassNames.outerSimpleName(appOpen), "Component disabled, ignoring show() request")
						}
					} else {
						// Branches on the position of the current state in AppOpenState
						val ordinal = appOpen.state.ordinal
						// Ordinals 0, 1, 4 and 5 do nothing. Ordinal 2 only runs the retry branch,
						// and any other ordinal may show.
						if (ordinal != 0 && ordinal != 1) {
							if (ordinal != 2) {
								if (ordinal != 4 && ordinal != 5) {
									// The cap applies only to repeat shows: a first show passes
									// whenever params are enabled.
									if (respectFrequencyCap) {
										val params = appOpen.params
										if (!params.enabled) {
											return shown
										}
										if (appOpen.hasShownAd) {
											if (!params.repeatEnabled) {
												return shown
											}
											val lastDisplayed = appOpen.preferenceSettings.preferences.getLong("data.pref.ads.appopen.last_displayed", -1L)
											// Whole minutes are compared. If the last display was
											// 10 minutes 59 seconds ago, 659000 / 60000 gives 10,
											// which is still below a limit of 11. A missing value
											// (-1) always passes, and a stored 0 skips the check.
											if (lastDisplayed != 0L && (System.currentTimeMillis() - lastDisplayed) / 60000L < appOpen.params.minutesBetweenAds) {
												val logger = LogFactory.current
												if (logger.isLoggable(2)) {
													logger.log(2, ClassNames.outerSimpleName(appOpen), "Can't show app open, X minutes haven't passed yet")
												}
												return shown
											}
										}
									}
									val loadedAd = appOpen.loadedAd
									if (loadedAd != null) {
										val logger = LogFactory.current
										if (logger.isLoggable(2)) {
											logger.log(2, ClassNames.outerSimpleName(appOpen), "About to show AppOpen ad for activity=$activity")
										}
										// The method returns true only when this show call reports
										// success.
										shown = (loadedAd as AdMobAppOpenAd).show(activity, AppOpenShowCallback(appOpen))
									}
								}
							} else {
								// After repeated failed loads, retry once an hour has passed
								val params = appOpen.params
								if (params.enabled && params.repeatEnabled && appOpen.failedLoadCount >= 3) {
									val lastAttempt = appOpen.lastLoadAttemptTime
									// toHours rounds down, so 59 minutes gives 0 and no retry,
									// while 60 minutes gives 1. A stored time of 0 never retries.
									if (lastAttempt != 0L && TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - lastAttempt) >= 1L) {
										// The state and failure count are reset before load() is
										// called.
										appOpen.state = AppOpenState.Idle
										appOpen.failedLoadCount = 0
										appOpen.load()
									}
								}
							}
						}
					}
				}
			}
		}
		return shown
	}

	fun loadInterstitial() {
		if (adState == AdState.RUNNING && !cmpResetsReached) {
			val interstitial = adMobInterstitial
			if (interstitial != null) {
				synchronized(interstitial) {
					if (interstitial.currentActivity != null && interstitial.active && interstitial.canLoad.invoke()) {
						// Any unloaded slot starts a refresh and returns at once, even when
						// another slot already holds an ad.
						if (interstitial.requests.any { it.state == AdSlotState.NOT_LOADED }) {
							interstitial.refreshAll(true)
							return
						}
						val firstRequest = interstitial.requests.first()
						val bestLoaded = interstitial.getBestLoaded()
						if (bestLoaded != null) {
							interstitial.pending = false
							interstitial.showInterstitial(bestLoaded)
						} else if (interstitial.requests.any { it.interstitial != null && it.state == AdSlotState.LOADING }) {
							interstitial.pending = true
						} else {
							// With nothing loaded or loading, the pending flag is cleared.
							interstitial.pending = false
						}
					}
				}
			}
		}
	}
}
