/*
 * Serves three unrelated callbacks from one object. Each method casts the untyped fields type,
 * target and extra to different types, so the constructor and arguments used decide which callback
 * can run without a cast failure. As a task callback it completes a TaskCompletionSource,
 * optionally after a bounded wait on a helper thread. As a form-load listener it stops a
 * performance trace, shows the consent form and notifies the manager's listeners. The third
 * callback forwards to r_2.a.
 */
package app.consent2

import android.app.Activity
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import collectionutil.CollectionUtils
import com.applovin.impl.sdk.d0_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import cmp.ConsentListener
import logging.LogFactory as LoggerHolder
import p.haeg.adnetwork.r_2
import p.haeg.adnetwork.w3_2
import reports.Report
import sending.ReportSender
import logging.ErrorFormatter as Tags
import transport.ScheduleCallback

/**
 * waitForLatch is also forwarded as the flag given to the dismiss listener, the consent listeners
 * and r_2.a; the other three fields have no fixed type until a method casts them, and a mismatched
 * cast throws.
 */
class ConsentFormLoader(
    @JvmField val waitForLatch: Boolean,
    @JvmField val type: Any?,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener, ScheduleCallback, w3_2.a_2 {

    /**
     * Only reorders arguments into the primary constructor, supplying the types that run_2 casts
     * to.
     */
    constructor(type: r_2?, waitForLatch: Boolean, target: WebView?, extra: RenderProcessGoneDetail?) :
        this(waitForLatch, type, target, extra)

    /**
     * Completes the task source: an error becomes its exception, otherwise the possibly null
     * Report in extra becomes its result; the try* calls leave a source already completed
     * elsewhere unchanged.
     */
    override fun onTaskResult(e: Exception?) {
        val consentProvider = type as ReportSender
        val resultSource = target as TaskCompletionSource<Any?>
        val installationCredentials = extra as Report?

        if (e != null) {
            resultSource.trySetException(e)
        } else {
            if (waitForLatch) {
                val latch = CountDownLatch(1)
                // The latch is handed to the work run on the new thread; the wait below ends as
                // soon as the count reaches zero or the deadline passes.
                val latchThread = Thread(d0_2(28, consentProvider, latch))
                latchThread.start()

                // Waits up to two seconds, ignoring interrupts until done, then restores the interrupt flag
                var interrupted = false
                try {
                    val maxWaitTime: Long = 2
                    var timeoutRemaining = TimeUnit.SECONDS.toNanos(maxWaitTime)
                    // The absolute deadline, start plus 2,000,000,000
                    // ns. The remaining wait is recomputed from it after each interrupt.
                    val deadline = System.nanoTime() + timeoutRemaining
                    while (true) {
                        try {
                            // await returns false instead of throwing on timeout, so break runs
                            // for both release and timeout; a negative remainder after a late
                            // interrupt makes await return at once.
                            latch.await(timeoutRemaining, TimeUnit.NANOSECONDS)
                            break
                        } catch (ignored: InterruptedException) {
                            interrupted = true
                            timeoutRemaining = deadline - System.nanoTime()
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }

            // Reached after the wait whether or not the latch was released, so the result is
            // delayed by at most about two seconds.
            resultSource.trySetResult(installationCredentials)
        }
    }

    /**
     * The trace is stopped before the form is shown; a failure to stop it is only recorded to
     * Crashlytics, so the form is still shown.
     */
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        val manager = type as ConsentManager
        val activity = target as Activity
        val formTrace = extra as Trace

        val logger = LoggerHolder.logger
        if (logger.isLoggable(2)) {
            logger.log(2, Tags.tagOf(manager), "ConsentForm is ready")
        }

        try {
            formTrace.stop()
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        consentForm.show(activity, ConsentDismissListener(manager, waitForLatch))
        val listeners = manager.consentListeners
        for (listener in CollectionUtils.snapshotOf(listeners) as List<ConsentListener>) {
            // Every listener returned by snapshotOf is told the popup is shown right after show is
            // called, with the same flag the dismiss listener receives.
            listener.onConsentPopupShown(waitForLatch)
        }
    }

    /**
     * Unpacks the fields into the argument types of r_2.a and returns its result unchanged.
     */
    override fun run_2(): Any? {
        val msg = type as r_2?
        val v = target as WebView?
        val e = extra as RenderProcessGoneDetail?
        return r_2.a(msg, waitForLatch, v, e)
    }
}
