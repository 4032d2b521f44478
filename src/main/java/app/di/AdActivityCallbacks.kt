/*
 * Keeps the ad manager's state in step with activity lifecycle events, or, for any other kind
 * value, shows the privacy form for the first activity created. With kind 0, create and destroy
 * move initAttempts, and start and stop move loadAttempts. Together they count live and visible
 * activities, and state moves from NOT_INITIALIZED to INITIALIZED to RUNNING and back as those
 * counts reach zero. Every change to the ad manager happens under its own monitor, and each ad
 * object is locked inside it. While pendingCmpInit is set, only counters, state and references
 * change; no SDK or ad call is made.
 */
package app.di

import ads.AdState
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import appopen.AppOpenState
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.MyApplication
import java.lang.ref.WeakReference
import logcat.logcat

/**
 * kind picks the behavior: 0 follows every activity, and any other value handles one creation and
 * then unregisters itself.
 */
class AdActivityCallbacks(
    val application: MyApplication,
    val kind: Int
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (kind) {
            0 -> {
                with(application.adManager) {
                    synchronized(this) {
                        // Counts activities created but not yet destroyed; onActivityDestroyed
                        // tears everything down only when this count falls to zero.
                        initAttempts++
                        state = AdState.INITIALIZED
                        // The newest created activity replaces any earlier one, held weakly so the
                        // manager does not keep it alive. The container is set to null because it
                        // is looked up later, in onActivityStarted.
                        activityRef = WeakReference(activity)
                        containerRef = null
                        // Without consent the SDK is not initialized here; initConsent later
                        // clears pendingCmpInit and calls onCmpChanged2 instead.
                        if (pendingCmpInit) {
                            logcat { "AdManager.onCreate(), we need user consent" }
                        } else {
                            logcat { "AdManager.onCreate(), we have consent" }
                            initializeSdk()
                        }
                    }
                }
            }
            else -> {
                // The form is shown for the first activity created after registration;
                // unregistering right after means later activities never show it again through
                // this callback.
                application.consentInfo.showPrivacyForm(activity)
                application.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (kind) {
            0 -> {
                val app = application
                MyApplication.instance
                // Only activities whose package starts with com.garlano are searched for
                // banner_container; others get a null container.
                val containerView = if (activity.javaClass.getPackage()!!.name.startsWith("com.garlano")) {
                    activity.findViewById<ViewGroup>(R.id.banner_container)
                } else {
                    null
                }
                with(app.adManager) {
                    synchronized(this) {
                        // When one activity opens another, the new one starts before the old one
                        // stops, so the count goes 1, 2, 1 and the banner is not torn down in
                        // between.
                        loadAttempts++
                        state = AdState.RUNNING
                        activityRef = WeakReference(activity)
                        // A missing container is stored as a null reference, not as a weak
                        // reference to null.
                        containerRef = containerView?.let { WeakReference(it) }
                        if (!pendingCmpInit) {
                            // showBanner receives the container as it is, which may be null.
                            showBanner(activity, containerView)
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when (kind) {
            0 -> {
                with(application.adManager) {
                    synchronized(this) {
                        // Teardown runs only when this reaches zero or below, meaning no activity
                        // of ours is visible.
                        loadAttempts--
                        if (loadAttempts <= 0) {
                            state = AdState.INITIALIZED
                            if (!pendingCmpInit) {
                                val currentBanner = bannerAd
                                if (currentBanner != null) {
                                    // The banner is locked inside the manager lock, so the lock
                                    // order is always manager first and banner second, and its
                                    // four fields are reset together.
                                    synchronized(currentBanner) {
                                        currentBanner.isStarted = false
                                        currentBanner.cancelPendingCallbacks()
                                        currentBanner.currentIndex = 0
                                        currentBanner.release()
                                    }
                                }
                                val currentInterstitial = interstitialAd
                                if (currentInterstitial != null) {
                                    synchronized(currentInterstitial) {
                                        // A null token makes the handler drop every queued message
                                        // and callback, so no delayed interstitial work runs after
                                        // stop.
                                        currentInterstitial.handler.removeCallbacksAndMessages(null)
                                        currentInterstitial.pending = false
                                        currentInterstitial.active = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (kind) {
            0 -> {
                with(application.adManager) {
                    synchronized(this) {
                        // Only the destruction of the last created activity clears references and
                        // ads; while others are alive the count stays above zero.
                        initAttempts--
                        if (initAttempts <= 0) {
                            state = AdState.NOT_INITIALIZED
                            val currentActivityRef = activityRef
                            if (currentActivityRef != null) {
                                // The referent is cleared before the field is dropped, so any
                                // other holder of this same WeakReference also sees null.
                                currentActivityRef.clear()
                            }
                            activityRef = null
                            val currentContainerRef = containerRef
                            if (currentContainerRef != null) {
                                currentContainerRef.clear()
                            }
                            containerRef = null
                            // Ad objects are only touched when consent is not pending, which
                            // matches the start and stop paths.
                            if (!pendingCmpInit) {
                                val currentBanner = bannerAd
                                if (currentBanner != null) {
                                    // Each ad is stopped or reset before its field is nulled, so
                                    // none is left running after it becomes unreachable from the
                                    // manager.
                                    currentBanner.stop()
                                }
                                bannerAd = null
                                val currentInterstitial = interstitialAd
                                if (currentInterstitial != null) {
                                    currentInterstitial.reset()
                                }
                                interstitialAd = null
                                val currentMrec = mrecAd
                                if (currentMrec != null) {
                                    currentMrec.stop()
                                }
                                mrecAd = null
                                val currentAppOpen = appOpenAd
                                if (currentAppOpen != null) {
                                    // The app-open ad is marked unloaded, loses its queued
                                    // messages and listener, and ends in Destroyed, all under its
                                    // own lock.
                                    synchronized(currentAppOpen) {
                                        currentAppOpen.isLoaded = false
                                        currentAppOpen.handler.removeCallbacksAndMessages(null)
                                        currentAppOpen.listener = null
                                        currentAppOpen.state = AppOpenState.Destroyed
                                    }
                                }
                                appOpenAd = null
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Resume, pause and save-state do nothing for either kind.
     */
    override fun onActivityResumed(activity: Activity) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }
}
