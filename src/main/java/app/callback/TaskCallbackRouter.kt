/*
 * One class implements many single-method callback interfaces, and each instance is built with a
 * payload object and an integer mode. When a callback fires, the method casts the payload to the
 * type that method expects for the given mode and forwards the call to it. An instance therefore
 * only works for the callbacks that its mode and payload were chosen for. Each method reads the
 * mode on its own, and any value it does not match falls to that method's else branch. A payload
 * of the wrong type fails with a ClassCastException when the callback runs, not when the instance
 * is built.
 */
package app.callback

import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.webkit.WebView
import app.util2.TypedHolder
import codec.CodecScorer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo as CodecDescriptor
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil as CodecSupport
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.vungle.ads.internal.s0_2
import com.vungle.ads.j0_2
import com.vungle.ads.s1_2
import com.vungle.ads.u3_2
import common.Outcome
import configs.ConfigComponent
import configstore.ConfigCache
import configstore.FetchedConfig
import connector.ConnectorHolder
import com.google.firebase.crashlytics.internal.Logger as CrashLog
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent as NativeComponent
import crash.NativeComponentHolder
import crash.RolloutsSubscriber
import deferred.AvailabilityHandler
import deferred.DependencyProvider
import drm.DrmEventListener
import com.google.android.exoplayer2.extractor.FlacStreamMetadata as StreamMetadata
import extractor.TimestampConverter
import listeners.RolloutsNotifier
import com.google.android.exoplayer2.util.ListenerSet.Event as ListenerEvent
import com.google.android.exoplayer2.util.Log as MediaLog
import com.google.android.exoplayer2.util.Util as MediaUtil
import mediautil.ValueConsumer
import p.haeg.adnetwork.a7_2
import p.haeg.adnetwork.ae_2
import p.haeg.adnetwork.bn_2
import p.haeg.adnetwork.j8_2
import p.haeg.adnetwork.k8_2
import p.haeg.adnetwork.k_2
import p.haeg.w.`o1_2$a`
import p.haeg.adnetwork.pi_2
import p.haeg.adnetwork.qi_2
import p.haeg.adnetwork.qn_2
import p.haeg.adnetwork.rc_2
import p.haeg.adnetwork.w3_2
import p.haeg.adnetwork.y3_2
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId as ReportResult
import sender.OverflowMenu
import sessions.SessionEvents
import com.google.android.exoplayer2.text.CueGroup as CueList
import com.google.android.exoplayer2.Player.Listener as PlayerListener
import transport.PayloadTransformer
import video.FrameTimingHelper
import com.google.android.exoplayer2.video.VideoSize as VideoDimensions
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback implementation; [mode] selects the behaviour and [payload] is the captured receiver.
 */
class TaskCallbackRouter(val payload: Any?, val mode: Int) : ListenerEvent<Any>, ValueConsumer, TimestampConverter,
    CodecScorer, SuccessContinuation<Any?, Any?>, AvailabilityHandler, Continuation<Any?, Any?>, PayloadTransformer,
    s0_2, j8_2, y3_2.a_2, w3_2.a_2, rc_2.a_2 {

    /**
     * Ignores the mode and hands the view straight to the payload, which must be an rc_2.
     */
    override fun a(view: WebView): Outcome = (payload as rc_2).a(view)

    override fun run_2(): Any? = bn_2.b(payload)

    /**
     * The result depends on the mode: a Boolean for mode 11, null for mode 12, and otherwise
     * whatever the payload's handleResponse returns.
     */
    override fun then(task: Task<Any?>): Any? {
        when (mode) {
            11 -> {
                var z = true
                // Returns true only when the task succeeded; if the report file cannot be deleted,
                // that is logged as a warning but still counts as success.
                if (task.isSuccessful) {
                    val result1 = task.result as ReportResult
                    val logger12 = CrashLog.getLogger()
                    logger12.d("Crashlytics report successfully enqueued to DataTransport: ${result1.sessionId}")
                    val c = result1.reportFile
                    if (c.delete()) {
                        logger12.d("Deleted report file: ${c.path}")
                    } else {
                        logger12.w("Crashlytics could not delete report file: ${c.path}", null)
                    }
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    z = false
                }

                return z
            }
            12 -> {
                val latch = payload as CountDownLatch
                latch.countDown()
                return null
            }
            else -> {
                val p = payload as OverflowMenu
                // getResult with IOException rethrows that exception type directly if the task
                // failed with it, instead of wrapping it.
                return p.handleResponse(task.getResult(IOException::class.java) as Bundle)
            }
        }
    }

    override fun a(
        eventType2: k8_2,
        networkKey2: String,
        placementInfo1: Any?
    ) {
        // Modes 22 and 27 forward to the payload; any other mode treats the payload as a String
        // and requires the third argument to be a k_2.
        when (mode) {
            22 -> {
                (payload as a7_2).a(
                    eventType2,
                    networkKey2,
                    placementInfo1
                )
            }
            27 -> {
                qi_2.a(
                    payload as j8_2,
                    eventType2,
                    networkKey2,
                    placementInfo1
                )
            }
            else -> {
                qn_2.a(
                    payload as String,
                    eventType2,
                    networkKey2,
                    placementInfo1 as k_2
                )
            }
        }
    }

    override fun run() {
        when (mode) {
            23 -> {
                ae_2.s(payload as ae_2)
            }
            25 -> {
                `o1_2$a`.a(payload as `o1_2$a`)
            }
            else -> {
                pi_2.c(payload as pi_2)
            }
        }
    }

    /**
     * Ignores the incoming result and returns an already completed task holding the payload as a
     * FetchedConfig.
     */
    override fun then(result: Any?): Task<Any?> = Tasks.forResult<Any?>(payload as FetchedConfig)

    override fun accept(
        listener: Any?
    ) {
        // The payload is the error itself, and the listener argument is the one that receives it.
        val error = payload as Exception
        (listener as DrmEventListener).onDrmSessionError(error)
    }

    /**
     * Encodes the value to text with the session event encoder, logs it, and returns its UTF-8
     * bytes.
     */
    override fun apply(value: Any?): Any? {
        val s = SessionEvents.SESSION_EVENT_ENCODER.encode(value)
        Log.d("EventGDTLogger", "Session Event: $s")
        return s.toByteArray(Charsets.UTF_8)
    }

    override fun matchesRequest(
        item: Any?
    ): Int {
        val format = payload as Format
        val codec = item as CodecDescriptor

        // Returns 1 when the codec's MIME type equals either the format's sample MIME type or its
        // alternative MIME type, and the codec also functionally supports the format; otherwise
        // returns 0.
        return if ((codec.mimeType == format.sampleMimeType ||
                    codec.mimeType == CodecSupport.getAlternativeCodecMimeType(format)) &&
            codec.isFormatFunctionallySupported(format)
        ) 1 else 0
    }

    fun updateRefreshRate(display: Display?) {
        val listener = payload as FrameTimingHelper
        if (display != null) {
            // For a 60 Hz display, 1e9 / 60 gives 16,666,666 ns per frame, and the offset below is
            // 80% of that, 13,333,332 ns.
            val defaultDisplayRefreshRateNsec = (1E9 / display.refreshRate).toLong()
            listener.vsyncDurationNs = defaultDisplayRefreshRateNsec
            listener.vsyncOffsetNs = defaultDisplayRefreshRateNsec * 80L / 100L
        } else {
            MediaLog.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same large negative constant instead of a
            // measured value.
            listener.vsyncDurationNs = -9223372036854775807L
            listener.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun onDependencyAvailable(promise: DependencyProvider) {
        when (mode) {
            9 -> {
                val holder = payload as NativeComponentHolder
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                // promise.get() must yield a NativeComponent, which is stored in the holder's
                // shared reference.
                holder.component.set(promise.get() as NativeComponent)
            }
            10 -> {
                val listener = payload as RolloutsSubscriber
                val handler = (promise.get() as ConfigComponent).forNamespace("firebase").rolloutsHandler
                @Suppress("UNCHECKED_CAST")
                val listeners = handler.subscribers as MutableSet<Any?>
                // The subscriber is added to the handler's set before the activated cache is
                // loaded, and the RolloutsNotifier runs on the handler's executor once the load
                // succeeds.
                listeners.add(listener)
                val task = (handler.activatedCache as ConfigCache).load()
                task.addOnSuccessListener(handler.executor as Executor, RolloutsNotifier(0, handler, task, listener))
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
            // Mode 13 and the default branch both store whatever the provider yields into an
            // AtomicReference, taken from a TypedHolder or a ConnectorHolder respectively.
            13 -> {
                @Suppress("UNCHECKED_CAST")
                ((payload as TypedHolder).second as AtomicReference<Any?>).set(promise.get())
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                ((payload as ConnectorHolder).reference as AtomicReference<Any?>).set(promise.get())
            }
        }
    }

    override fun scaleTimestamp(timeUs: Long): Long {
        val streamMetadata = payload as StreamMetadata
        // Converts microseconds to a sample index clamped to 0..totalSamples-1; at 44,100 Hz,
        // 2,000,000 µs gives 88,200, and with 50,000 total samples the result becomes 49,999. The
        // multiplication happens before the division, so the fractional part is truncated only
        // once.
        return MediaUtil.constrainValue(timeUs * streamMetadata.sampleRate / 1000000L, 0L, streamMetadata.totalSamples - 1L)
    }

    override fun invoke(
        listener1: Any
    ) {
        // Mode 0 delivers the payload as cues; every other mode treats it as a video size.
        if (mode == 0) {
            val cues = payload as CueList
            val listener = listener1 as PlayerListener
            listener.onCues(cues)
        } else {
            val videoSize = payload as VideoDimensions
            val listener = listener1 as PlayerListener
            listener.onVideoSizeChanged(videoSize)
        }
    }

    override fun onImpression(view: View) {
        // Each mode passes the payload and the view to a static call on the payload's own class;
        // unmatched modes go to u3_2.
        when (mode) {
            18 -> {
                j0_2.a(payload as j0_2, view)
            }
            19 -> {
                s1_2.c(payload as s1_2, view)
            }
            else -> {
                u3_2.a(payload as u3_2, view)
            }
        }
    }
}
