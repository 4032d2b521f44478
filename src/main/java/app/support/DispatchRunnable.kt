/*
 * Packs an action id and two untyped arguments into one Runnable, so a single class can stand in
 * for many different callbacks posted to executors, handlers or futures. run casts first and
 * second to whatever the chosen branch expects. A mismatch between type and arguments therefore
 * surfaces as ClassCastException or NullPointerException only when the task runs, not when it is
 * built. Many branches just forward the pair to a static helper; the rest drive executors,
 * futures, views and ads directly.
 */
package app.support

import app.ads.banner.BannerAdLoader
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.fragment.app.r1_2
import androidx.profileinstaller.ProfileInstallerInitializer
import workrunner.ConstraintWork as ConstraintTrackingWorker
import banner.BannerAdManager
import com.applovin.impl.p9_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.NativeCrashReporter
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import concurrent.PendingFuture
import constraints.StateTracker
import controllers.StateListener
import foreground.ForegroundTask
import futures.CancelledState
import futures.SettableResultFuture
import androidx.core.os.HandlerCompat as AsyncHandlers
import persistence.InvalidationState
import app.privateroom.EnterPrivateRoomDialogFragment
import androidx.core.content.res.ResourcesCompat.FontCallback as ChatToolbar
import tracking.TableTracker
import worklog.WorkerTags
import workrunner.WorkRunner
import java.util.Arrays
import java.util.Random
import java.util.concurrent.Future

// Runs one of several deferred actions, chosen by type.
class DispatchRunnable : Runnable {
    @JvmField val type: Int
    /**
     * first and second are cast inside run to the types the selected branch needs; nothing checks
     * them at construction.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.first = first
        this.second = second
    }

    /**
     * Builds the serial-executor case: type 7 runs command and then calls scheduleNext on
     * executor, the same steps as type 0.
     */
    constructor(executor: SerialExecutor?, command: Runnable?) {
        type = 7
        second = command
        first = executor
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Casts written as X? let null through to the target, while plain casts throw when the
        // argument is null.
        when (type) {
            0 -> {
                val executor = first as SerialExecutor
                val command = second as Runnable?
                try {
                    // A null second throws NullPointerException here, and scheduleNext still runs.
                    command!!.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            1 -> (first as ChatToolbar).onFontRetrieved(second as Typeface)
            2 -> {
                val transitionInfo: androidx.fragment.app.g_2 = first as androidx.fragment.app.h_2
                val operation = second as r1_2
                transitionInfo.a()
                // Level 2 is Log.VERBOSE, so the message appears only when verbose logging is
                // enabled for the FragmentManager tag.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed")
                }
            }
            5 -> {
                first as ProfileInstallerInitializer
                val context = second as Context?
                val handler = if (Build.VERSION.SDK_INT >= 28) AsyncHandlers.createAsync(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the runnable fires
                // 5000 to 5999 ms later; for example, a draw of 250 gives 5250 ms. The handler
                // wraps the main looper asynchronously from API 28 and plainly below that.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextRunnable(context, 1), (nextInt + 5000).toLong())
            }
            6 -> {
                val tracker = first as TableTracker
                val tables = second as Array<String>
                val count = InvalidationState.count
                val tablesCopy = Arrays.copyOf(tables, tables.size)
                throw NullPointerException()
            }
            7 -> {
                // Same steps as type 0, but this plain cast makes a null command fail before the
                // try block, so scheduleNext is not reached in that case.
                val command = second as Runnable
                val executor = first as SerialExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            8 -> {
                val runner = first as WorkRunner
                val future: Future<*>? = second as PendingFuture<*>?
                if (runner.resultFuture.value is CancelledState) {
                    future!!.cancel(true)
                }
            }
            9 -> {
                val listeners = first as List<StateListener>
                val tracker = second as StateTracker
                // An empty list does nothing. Otherwise currentState is read again for each
                // listener and stored in latestState before notifyCallback, so the callback and
                // the stored state agree.
                for (listener in listeners) {
                    val state = tracker.currentState
                    listener.latestState = state
                    listener.notifyCallback(listener.callback, state)
                }
            }
            10 -> {
                val task = first as ForegroundTask
                val result = second as SettableResultFuture<Any?>
                // For a live task, result follows the worker's getForegroundInfoAsync future. A
                // cancelled task has result cancelled instead, so no foreground info is requested.
                if (task.future.value !is CancelledState) {
                    result.setFuture(task.worker.getForegroundInfoAsync())
                } else {
                    result.cancel(true)
                }
            }
            11 -> {
                val worker = first as ConstraintTrackingWorker
                val innerFuture = second as PendingFuture<*>
                // worker.d is tested and worker.f completed while holding worker.c's monitor, so
                // the two steps cannot interleave with other code synchronized on it. When d is
                // true, f is set to a new p_2 value; otherwise it follows innerFuture.
                synchronized(worker.c) {
                    if (worker.d) {
                        val future = worker.f
                        val tag = WorkerTags.tag
                        future.set(androidx.work.p_2())
                    } else {
                        worker.f.setFuture(innerFuture)
                    }
                }
            }
            12 -> com.amazon.aps.ads.util.adview.g_2.b(
                first as com.amazon.aps.ads.util.adview.g_2?,
                second as String?
            )
            13 -> {
                val loader = first as BannerAdLoader
                val request = second as AdRequest.Builder
                // adView!! throws if the loader has no view, and the builder is built only here,
                // at load time.
                val adView: BaseAdView = loader.adView!!
                adView.loadAd(request.build())
            }
            14 -> {
                val interstitial = first as InterstitialAd
                val activity = second as Activity
                interstitial.show(activity)
            }
            15 -> {
                val manager = first as BannerAdManager
                val view = second as View?
                val container: ViewGroup? = manager.container
                // With a container present, its old children are removed and the view is added to
                // fill it (-1 is MATCH_PARENT for width and height). The container is then shown
                // (0 is View.VISIBLE) and currentIndex resets to 0; with no container, nothing
                // changes.
                if (container != null) {
                    container.removeAllViews()
                    container.addView(view, ViewGroup.LayoutParams(-1, -1))
                    container.setVisibility(0)
                    manager.currentIndex = 0
                }
            }
            16 -> {
                val dialogFragment = first as EnterPrivateRoomDialogFragment
                val view = second as View
                val instanceCount = EnterPrivateRoomDialogFragment.Companion
                // The keyboard is toggled only while the fragment is resumed. Flag 2 is
                // InputMethodManager.SHOW_FORCED and 0 sets no hide flags; a missing service is
                // skipped.
                if (dialogFragment.resumed) {
                    val inputMethodManager = view.context.getSystemService("input_method") as InputMethodManager?
                    if (inputMethodManager != null) {
                        inputMethodManager.toggleSoftInput(2, 0)
                    }
                }
            }
            // From here on, each branch, including the else branch for every unmatched type, hands
            // first and second unchanged to a static method. The nullable casts let null arguments
            // through to it.
            17 -> com.applovin.impl.adview.a_2.r(first as com.applovin.impl.adview.a_2?, second as AppLovinAd?)
            18 -> com.applovin.impl.adview.a_2.n(first as com.applovin.impl.adview.a_2?, second as WebView?)
            19 -> com.applovin.impl.adview.a_2.e(first as com.applovin.impl.adview.a_2?, second as MotionEvent?)
            20 -> AppLovinAdServiceImpl.c(first as AppLovinAdServiceImpl?, second as p9_2?)
            21 -> NativeCrashReporter.a(first as NativeCrashReporter?, second as com.applovin.impl.sdk.e_2.b_2?)
            22 -> com.applovin.impl.sdk.i_2.a(first as com.applovin.impl.sdk.i_2?, second as Activity?)
            23 -> com.applovin.impl.sdk.i_2.d(first as com.applovin.impl.sdk.i_2?, second as String?)
            24 -> com.applovin.impl.sdk.j_2.j(
                first as com.applovin.impl.sdk.j_2?,
                second as AppLovinSdkInitializationConfiguration?
            )
            25 -> com.applovin.impl.sdk.k_2.b(
                first as com.applovin.impl.sdk.k_2?,
                second as AppLovinBidTokenCollectionListener?
            )
            26 -> com.applovin.impl.sdk.l_2.a(
                first as com.applovin.impl.sdk.l_2?,
                second as AppLovinBidTokenCollectionListener?
            )
            27 -> com.applovin.impl.sdk.nativeAd.b_2.e(
                first as com.applovin.impl.sdk.nativeAd.b_2?,
                second as AppLovinNativeAdImpl?
            )
            28 -> com.applovin.impl.sdk.o_2.b(first as com.applovin.impl.sdk.o_2?, second as Long?)
            else -> com.applovin.impl.sdk.s_2.d(first as com.applovin.impl.sdk.s_2?, second as List<*>?)
        }
    }
}
