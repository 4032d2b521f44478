/*
 * Runs the app-open ad flow from activity lifecycle events, with the two kinds sharing one
 * pendingShow flag. With kind 0, state is an AtomicInteger that counts started activities. A rise
 * from 0 to 1 counts as coming to the foreground: it consumes pendingShow and may show the
 * app-open ad. A fall to 0 counts as going to the background: it arms pendingShow and may call
 * show on a loaded ad. With any other kind, state holds the latest created activity, and created
 * or started activities are passed to MyApplication.onActivityReady. The type of state must match
 * kind, because each branch casts it without checking.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garlano.calculatorvault.MyApplication
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import logcat.logcat

class AppOpenLifecycleCallbacks(
    val state: Serializable,
    val pendingShow: AtomicBoolean,
    val application: MyApplication,
    val kind: Int
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (kind) {
            0 -> Unit
            else -> {
                (state as Ref.ObjectRef<WeakReference<Activity?>>).element = WeakReference<Activity?>(activity)
                if (activity is PasswordCalculatorActivity) {
                    // Creating the calculator screen arms the next app-open show, and destroying
                    // it disarms it.
                    pendingShow.set(true)
                }
                MyApplication.onActivityReady(application, activity, pendingShow)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (kind) {
            0 -> {
                // Only the first start after none were started gives 1; moving between two
                // activities keeps the count at 1 or more, so nothing happens then.
                if ((state as AtomicInteger).incrementAndGet() == 1) {
                    // getAndSet clears the flag in the same step it is read, so one arming allows
                    // at most one show.
                    val showAppOpen = pendingShow.getAndSet(false)
                    if (showAppOpen && !application.adManager.isAppOpenShowing) {
                        val app = application
                        if (MyApplication.shouldSkipAppOpen(activity)) {
                            app.logcat { "App \"foregrounded\", but should not show AppOpen request" }
                        } else {
                            val adManager = app.adManager
                            if (!adManager.pendingCmpInit) {
                                val currentAppOpen = adManager.appOpenAd
                                // A show needs a loaded ad and isAppOpenReady; the stop path below
                                // needs the opposite ready state.
                                if (currentAppOpen != null && currentAppOpen.isLoaded && app.adManager.isAppOpenReady) {
                                    if (app.shouldShowAppOpenAdUseCase.shouldShowAppOpen(true)) {
                                        app.adManager.showAppOpen(activity, true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> MyApplication.onActivityReady(application, activity, pendingShow)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when (kind) {
            0 -> {
                // A result of zero or below means the last visible activity has stopped, so the
                // app is treated as going to the background.
                if ((state as AtomicInteger).decrementAndGet() <= 0) {
                    // This arms the next foreground show even when the checks below skip the ad.
                    pendingShow.set(true)
                    if (!application.adManager.isAppOpenShowing) {
                        val app = application
                        if (MyApplication.shouldSkipAppOpen(activity)) {
                            app.logcat { "App \"backgrounded\", but should not generate AppOpen request" }
                        } else {
                            val adManager = app.adManager
                            if (!adManager.pendingCmpInit) {
                                val currentAppOpen = adManager.appOpenAd
                                // Here the ad must be loaded but not yet ready, the reverse of the
                                // start path's isAppOpenReady check.
                                if (currentAppOpen != null && currentAppOpen.isLoaded && !app.adManager.isAppOpenReady) {
                                    if (app.shouldShowAppOpenAdUseCase.shouldShowAppOpen(true)) {
                                        val manager = app.adManager
                                        // Consent and initialization are checked again, and
                                        // appOpenAd is read again through ?., so a field nulled in
                                        // the meantime just skips the call.
                                        if (!manager.pendingCmpInit && manager.isInitialized) {
                                            manager.appOpenAd?.show()
                                        }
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

    override fun onActivityDestroyed(activity: Activity) {
        when (kind) {
            0 -> Unit
            else -> {
                // Destroying any other activity leaves pendingShow unchanged.
                if (activity is PasswordCalculatorActivity) {
                    pendingShow.set(false)
                }
            }
        }
    }
}
