/*
 * Wraps one object in target and dispatches a set of unrelated interfaces on the integer kind set
 * by the constructor. The class serves as an ad-loading callback, an ad event listener, a WebView
 * support-library boundary adapter, an item provider, a media and file source, a stream reader, a
 * response deliverer, a metrics payload builder and a component supplier. Most methods cast target
 * to the one type they need, so calling a method that does not match the constructor used throws
 * ClassCastException. Only some methods branch on kind; the rest rely solely on the cast.
 */
package app.bridge

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.OperationCanceledException
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import ads.AdHost
import ads.AdHostController
import aps.AdLoadError
import aps.AdRequestHolder
import aps.LoadedAd
import app.chat.remote.FirebaseAuthHelper as FirebaseAnonymousAuthDataSource
import kotlinx.coroutines.NonCancellable
import callbacks.CompletionCallback
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import com.criteo.publisher.CriteoInterstitialActivity
import com.criteo.publisher.advancednative.CriteoNativeAdListener
import com.criteo.publisher.advancednative.CriteoNativeLoader
import com.criteo.publisher.model.CdbResponseSlot
import com.criteo.publisher.s_2
import app.services.ModuleHost as SetupStep
import app.media.StoragePermissions
import concurrency.UiExecutor
import app.media.MediaStoreHelper as AudiosDataSource
import app.media.AudioCursorReader
import app.media.StoragePaths as BlockedPaths
import app.media.FileScanner as FilesDataSource
import app.media.ImagesDataSource
import app.media.MediaStoreImagesDataSource as ImagesDataSourceImpl
import app.media.ImageCursorReader
import app.media.StoragePermissions as VideosDataSource
import app.media.queryMediaItems
import app.media.missingReadPermissionError
import delivery.DeliveryRunnable
import downloads.DownloadBlock
import app.data.DataSourceException
import app.storagehost.StorageModuleHost as DefaultExtension
import app.ads.touch.ChatRoomCompanion as StepHandler
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import items.ItemProvider
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.util.UUID
import java.util.concurrent.Executor
import json.JsonFactory
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.context.ContextHolder as ContextLoader
import logging.LogFactory as LoggerHolder
import aps.metrics.MetricsEventHolder as MetricsEvent
import models.ItemRecord
import mraid.AdEventListener
import mraid.AdEventRelay
import mraid.AdState
import mraid.AdViewController
import mraid.DisplayAction
import mraid.WebDisplayTarget
import logging.ErrorFormatter as ClassNames
import network.Cancellable
import network.HandlerExecutor
import network.NetworkRequest
import network.NetworkResponse
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import permissions.StoragePermissionException
import app.di.AppComponent as ComponentRegistry
import android.content.Context as SetupContext
import sizes.AdSizes
import status.LoadStatus
import app.registry.AppRegistry as BasicStep
import storage.LocalStore
import telemetry.Telemetry

/**
 * Shared implementation of several callbacks; [kind] selects the behaviour and [target] holds the wrapped object.
 */
class MultiAdapter : PickerCallback, DTBAdCallback, Cancellable,
    ItemProvider, AdEventListener, com.criteo.publisher.a_2,
    AdViewController, dagger.hilt.android.internal.managers.ComponentSupplier {

    /**
     * The wrapped object. Its runtime type must match the cast made by whichever method is called;
     * no method checks it beforehand.
     */
    val target: Any

    /**
     * Read by notifyStart, notifyDismissed, prepareDisplay, e, f and queryMedia. The constructors
     * here set it to 4, 5, 8 to 13 or 20 to 22, or to a caller-supplied value.
     */
    var kind: Int = 0

    /**
     * General form that every typed constructor delegates to. Any kind value is accepted without
     * checking that it fits target.
     */
    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }
    /**
     * Turns the handler into a WebMessagePortBoundaryInterface proxy through the support-library
     * reflection helper. kind keeps its default of 0.
     */
    constructor(handler: InvocationHandler) {
        this.target = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebMessagePortBoundaryInterface::class.java,
            handler,
        ) as WebMessagePortBoundaryInterface
    }

    /**
     * Kinds for the data sources: 8, 9, 10, 11 and 12. queryMedia tests only 8 and 10, so every
     * other kind, 11 included, takes its video branch.
     */
    constructor(dataSource: AudiosDataSource) : this(dataSource, kind = 8)
    constructor(dataSource: FilesDataSource) : this(dataSource, kind = 9)
    constructor(dataSource: ImagesDataSource) : this(dataSource, kind = 10)
    constructor(dataSource: VideosDataSource) : this(dataSource, kind = 11)
    constructor(store: LocalStore) : this(store, kind = 12)

    /**
     * No method in this class branches on 13, so this instance goes to the else branch of every
     * kind switch.
     */
    constructor(dataSource: FirebaseAnonymousAuthDataSource) : this(dataSource, kind = 13)

    /**
     * Kind 4 wraps the metrics event holder that buildPayload reads twice.
     */
    constructor(delegate: MetricsEvent) : this(target = delegate, kind = 4)

    /**
     * Kind 29 wraps AdState.LOADING, which getState returns. Every other kind gets a fresh empty
     * Rect.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = if (kind != 29) Rect() else AdState.LOADING
    }

    /**
     * Kind 5 wraps a HandlerExecutor built over this adapter and the handler. deliverResponse
     * casts target to Executor.
     */
    constructor(handler: Handler) {
        kind = 5
        target = HandlerExecutor(this, handler, 0)
    }

    constructor(controller: AdHostController) : this(controller, kind = 21)

    /**
     * Kind 22 holds its activity only weakly, so the notify methods null-check get() before each
     * use.
     */
    constructor(reference: WeakReference<*>) : this(reference, kind = 22)

    constructor(host: AdHost) : this(host, kind = 20)

    /**
     * Kind 22 calls a(true) on a live activity. Kinds 24 and 25 post a d_2 built with 2 to the
     * native ad's UI executor when a listener is still held. Every other kind forwards the call to
     * the AdEventRelay's listener.
     */
    override fun notifyStart()  {
        when (kind) {
            22 -> {
                // get() yields null once the activity has been collected; in that case the call
                // does nothing.
                val activity = (target as WeakReference<com.criteo.publisher.CriteoInterstitialActivity?>).get()
                if (activity != null) {
                    activity.a(true)
                }
            }
            24, 25 -> {
                val nativeAd = target as com.criteo.publisher.advancednative.a_2
                val notifier = nativeAd.d
                // With no listener returned by c.get(), nothing is posted and the event is
                // dropped.
                val listener = nativeAd.c.get() as CriteoNativeAdListener?
                if (listener != null) {
                    (notifier.executor as UiExecutor).post(com.criteo.publisher.advancednative.d_2(listener, 2))
                }
            }
            else -> {
                (target as AdEventRelay).listener.notifyStart()
            }
        }
    }

    /**
     * Empty overrides: onConfigChanged, cancel, onIdle, bindClient, onClosed and onResume do
     * nothing for any kind.
     */
    override fun onConfigChanged(configuration: Configuration) {}

    override fun cancel() {}

    /**
     * Ignores kind. It needs a WebViewProviderFactoryBoundaryInterface target and re-casts the
     * factory's result through the reflection helper into a typed proxy.
     */
    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView),
        ) as WebViewProviderBoundaryInterface?
    }

    /**
     * Kind 23 passes slot.h to q_2.a. Every other kind hands slot.i to
     * CriteoNativeLoader.handleNativeAssets.
     */
    override fun e(slot: CdbResponseSlot) {
        when (kind) {
            23 -> (target as com.criteo.publisher.q_2).a(slot.h)
            else -> {
                (target as CriteoNativeLoader).handleNativeAssets(slot.i)
            }
        }
    }

    /**
     * Counterpart of e when there is no slot. Kind 23 calls e.v with s_2.INVALID and sets a.b to
     * LoadStatus.FAILED. Other kinds pass null to handleNativeAssets.
     */
    override fun f() {
        when (kind) {
            23 -> {
                val bidding = target as com.criteo.publisher.q_2
                bidding.e.v(s_2.INVALID)
                (target as com.criteo.publisher.q_2).a.b = LoadStatus.FAILED
            }
            else -> {
                (target as CriteoNativeLoader).handleNativeAssets(null)
            }
        }
    }

    override fun onIdle() {}

    /**
     * Needs an ItemRecord target; its id is turned into the returned string with toString.
     */
    override fun getId(): String {
        return (target as ItemRecord).id.toString()
    }

    /**
     * Same pattern as createWebView: the factory's statics object is re-cast through the
     * reflection helper.
     */
    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getStatics(),
        ) as StaticsBoundaryInterface?
    }

    /**
     * For a live kind 22 activity, sends code 100 with "Action" 202 in a bundle through
     * activity.d, then finishes the activity, so the send happens while it is still running. Kinds
     * 24 and 25 post a d_2 built with 1 instead of 2.
     */
    override fun notifyDismissed()  {
        when (kind) {
            22 -> {
                val activity = (target as WeakReference<com.criteo.publisher.CriteoInterstitialActivity?>).get()
                if (activity != null) {
                    val bundle = Bundle()
                    bundle.putInt("Action", 202)
                    activity.d.send(100, bundle)
                    activity.finish()
                }
            }
            24, 25 -> {
                val nativeAd = target as com.criteo.publisher.advancednative.a_2
                val notifier = nativeAd.d
                val listener = nativeAd.c.get() as CriteoNativeAdListener?
                if (listener != null) {
                    (notifier.executor as UiExecutor).post(com.criteo.publisher.advancednative.d_2(listener, 1))
                }
            }
            else -> {
                (target as AdEventRelay).listener.notifyDismissed()
            }
        }
    }

    /**
     * Kinds 22, 24 and 25 ignore the call. Others notify the relay's listener first, then act on
     * the display target, if one is attached.
     */
    override fun prepareDisplay() {
        when (kind) {
            22 -> {}
            24, 25 -> {}
            else -> {
                (target as AdEventRelay).listener.prepareDisplay()
                val displayTarget = (target as AdEventRelay).displayTarget
                if (displayTarget != null) {
                    // The attached target is taken to be a WebDisplayTarget; any other type throws
                    // ClassCastException here.
                    val webTarget = displayTarget as WebDisplayTarget
                    val action = DisplayAction(webTarget, 1)
                    // The DisplayAction with 1 runs only when the target is ready; otherwise
                    // nothing is run or queued by this method.
                    if (webTarget.isReady) {
                        action.invoke()
                    }
                }
            }
        }
    }

    override fun bindClient(client: WebViewClient) {}

    /**
     * position is ignored: every position returns the same wrapped ItemRecord.
     */
    override fun getItem(position: Int): Any {
        return target as ItemRecord
    }

    /**
     * Returned as-is, with no cast through the reflection helper, unlike createWebView and
     * getStatics.
     */
    override fun getFeatures(): Array<String>? {
        return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Works when target is an AdState, as the kind constructor sets for 29. A Rect target throws
     * ClassCastException.
     */
    override fun getState(): AdState {
        return target as AdState
    }

    override fun onClosed() {}

    /**
     * When the holder has no listener the failure is dropped. Otherwise the error's code, message
     * and loader are copied into an AdLoadError, which is passed to that listener.
     */
    override fun onFailure(adError: AdError) {
        val holder = target as AdRequestHolder
        if (holder.listener != null) {
            val listener = holder.listener
            val slotId = holder.slotId
            val adFormat = holder.adFormat
            val errorCode = adError.getCode()
            val errorMsg = adError.getMessage()
            val adErrorLoader = adError.getAdLoader()
            listener.onFailure(AdLoadError(errorCode, errorMsg, adErrorLoader))
        }
    }

    /**
     * Builds a LoadedAd from the response and delivers it to the holder's listener. Nothing
     * happens when no listener is set.
     */
    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        val holder = target as AdRequestHolder
        if (holder.listener != null) {
            val adFormat = holder.adFormat
            val ad = LoadedAd(dtbAdResponse)

            // Width and height stay -1 when the holder has no format. With a format, format, width
            // and height all come from it through AdSizes.
            ad.width = -1
            ad.height = -1
            if (adFormat != null) {
                ad.format = adFormat
                ad.width = AdSizes.widthOf(adFormat)
                ad.height = AdSizes.heightOf(adFormat)
            }

            // getDTBAds().get(0) throws on an empty ad list. Any exception here is logged through
            // Telemetry and does not stop onSuccess from being delivered.
            try {
                val dtbAdSize = dtbAdResponse.getDTBAds().get(0) as DTBAdSize
                dtbAdSize.getSlotUUID()
            } catch (e: Exception) {
                Telemetry.log(1, 1, "Error in setting up slot id in ApsAd", e)
            }
            val current = target as AdRequestHolder
            current.slotId
            current.listener.onSuccess(ad)
        }
    }

    override fun onResume() {}

    /** Kind 7: the application's component supplier. */
    override fun get(): Any = buildComponents()

    /**
     * Builds the registry from the Context in target plus numbered step objects. Arguments bind by
     * position, so reordering them changes which object fills which constructor parameter.
     */
    fun buildComponents(): ComponentRegistry {
        val loader = ContextLoader(target as SetupContext)
        val step10 = BasicStep(10)
        val setupStep11 = SetupStep(11)
        val handler11 = StepHandler(11)
        val setupStep12 = SetupStep(12)
        val step13 = BasicStep(13)
        val handler12 = StepHandler(12)
        val setupStep14 = SetupStep(14)
        val handler21 = StepHandler(21)
        val step12 = BasicStep(12)
        val step21 = BasicStep(21)
        val extension = DefaultExtension()
        return ComponentRegistry(
            step10, setupStep11, handler11, loader, setupStep12, step13,
            handler12, setupStep14, handler21, step12, step21, extension,
        )
    }

    /** Reads a big-endian unsigned 16-bit value from the wrapped stream. */
    @Throws(IOException::class)
    fun readShort(): Int {
        // read() yields 0..255, or -1 at end of stream. The masks keep the result in 0..65535:
        // bytes 0x12 then 0x34 give 0x1234 = 4660, and two -1 reads give 0xFFFF.
        val stream = (target as java.io.InputStream)
        val high = stream.read()
        val low = stream.read()
        return (high shl 8 and 0xff00) or (low and 0xff)
    }

    /**
     * Kind 8 queries audio, kind 10 images, and any other kind videos. Each branch suspends until
     * a cancellable ContentResolver query finishes, then resumes with the parsed list or an
     * exception.
     */
    suspend fun queryMedia(): Any? {
        when (kind) {
            8 -> {
                val source = target as AudiosDataSource
                return suspendCancellableCoroutine<List<*>> { continuation ->
                    if (!StoragePermissions.isGranted(source.context, StorageContentType.AUDIO)) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(AudioCursorReader.readPermissionError)
                        }
                        return@suspendCancellableCoroutine
                    }
                    val cancellation = CancellationSignal()
                    // Registered before the query starts, so cancelling the coroutine while the
                    // blocking query runs aborts it through the signal.
                    continuation.invokeOnCancellation { cancellation.cancel() }
                    try {
                        val c = source.contentResolver.query(
                            source.contentUri(),
                            source.projection,
                            null, null,
                            source.sortOrder,
                            cancellation,
                        )
                        // If the coroutine was cancelled while the query ran, the cursor is closed
                        // here because nothing will read it.
                        if (!continuation.isActive) {
                            c?.close()
                            return@suspendCancellableCoroutine
                        }
                        // use closes the cursor after reading. A null cursor leaves result null,
                        // which is reported as NullPointerException.
                        val result = c?.use { AudioCursorReader.readAudioItems(it, source.contentUri()) }
                        if (continuation.isActive) {
                            if (result != null) {
                                continuation.resume(result)
                            } else {
                                continuation.resumeWithException(NullPointerException())
                            }
                        }
                    } catch (e: OperationCanceledException) {
                        // The query was aborted through the cancellation signal.
                    }
                }
            }
            10 -> {
                val source = target as ImagesDataSourceImpl
                return suspendCancellableCoroutine<List<*>> { continuation ->
                    if (!StoragePermissions.isGranted(source.context, StorageContentType.IMAGES)) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(ImageCursorReader.readPermissionError)
                        }
                        return@suspendCancellableCoroutine
                    }
                    val cancellation = CancellationSignal()
                    continuation.invokeOnCancellation { cancellation.cancel() }
                    try {
                        val c = source.resolver().query(
                            source.contentUri(),
                            source.projection,
                            null, null,
                            source.sortOrder,
                            cancellation,
                        )
                        if (!continuation.isActive) {
                            c?.close()
                            return@suspendCancellableCoroutine
                        }
                        val result = c?.use { ImageCursorReader.readImageItems(it, source.contentUri()) }
                        if (continuation.isActive) {
                            if (result != null) {
                                continuation.resume(result)
                            } else {
                                // In the image branch a null cursor becomes a DataSourceException
                                // with code 3 instead of a NullPointerException.
                                continuation.resumeWithException(DataSourceException("Unknown error in getAll()", 3))
                            }
                        }
                    } catch (e: OperationCanceledException) {
                        // The query was aborted through the cancellation signal.
                    }
                }
            }
            else -> {
                val source = target as VideosDataSource
                return suspendCancellableCoroutine<List<*>> { continuation ->
                    if (!StoragePermissions.isGranted(source.context, StorageContentType.VIDEO)) {
                        // Video permission failure resumes with the shared
                        // missingReadPermissionError.
                        continuation.resumeWithException(missingReadPermissionError)
                        return@suspendCancellableCoroutine
                    }
                    val cancellation = CancellationSignal()
                    continuation.invokeOnCancellation { cancellation.cancel() }
                    try {
                        val c = source.contentResolver.query(
                            source.contentUri(),
                            source.projection,
                            null, null,
                            source.sortOrder,
                            cancellation,
                        )
                        if (!continuation.isActive) {
                            c?.close()
                            return@suspendCancellableCoroutine
                        }
                        // Rows are mapped by queryMediaItems against the same content URI used for
                        // the query.
                        val result = c?.use { queryMediaItems(it, source.contentUri()) }
                        if (continuation.isActive) {
                            if (result != null) {
                                continuation.resume(result)
                            } else {
                                continuation.resumeWithException(NullPointerException())
                            }
                        }
                    } catch (e: OperationCanceledException) {
                        // The query was aborted through the cancellation signal.
                    }
                }
            }
        }
    }

    /**
     * An empty path lists the external storage root; any other path is resolved relative to it.
     * Both cases need the OTHER storage permission before anything is listed.
     */
    fun listDirectory(path: String): List<*> {
        if (path.isEmpty()) {
            val source = target as FilesDataSource
            if (!StoragePermissions.isGranted(source.context, StorageContentType.OTHER)) {
                // From API 33 the message names MANAGE_EXTERNAL_STORAGE; below that it names
                // READ_EXTERNAL_STORAGE. Either way a StoragePermissionException is thrown.
                val err = if (Build.VERSION.SDK_INT >= 33)
                    "Permission MANAGE_EXTERNAL_STORAGE (Environment.isExternalStorageManager()) is required"
                else "Permission READ_EXTERNAL_STORAGE is required"
                throw StoragePermissionException(err)
            }
            // A null listing of the root becomes a DataSourceException with code 2.
            return source.listEntries(source.externalStorage) ?: throw DataSourceException("Unknown error in listRoot()", 2)
        }
        val source = target as FilesDataSource
        if (!StoragePermissions.isGranted(source.context, StorageContentType.OTHER)) {
            val err = if (Build.VERSION.SDK_INT >= 33)
                "Permission MANAGE_EXTERNAL_STORAGE (Environment.isExternalStorageManager()) is required"
            else "Permission READ_EXTERNAL_STORAGE is required"
            throw StoragePermissionException(err)
        }
        // Starts empty, so blocked paths return no entries instead of throwing.
        var entries: List<*>? = emptyList<Any>()
        // Paths in appDataDirs are refused on every API level, and storageRootDirs only from API
        // 30. Both log at level 2 when that level is loggable.
        if (path in BlockedPaths.appDataDirs) {
            val logger = LoggerHolder.logger
            if (logger.isLoggable(2)) {
                logger.log(2, ClassNames.outerSimpleName(source), "Can't list contents, path is blocked by ourselves")
            }
        } else if (Build.VERSION.SDK_INT >= 30 && path in BlockedPaths.storageRootDirs) {
            val logger = LoggerHolder.logger
            if (logger.isLoggable(2)) {
                logger.log(2, ClassNames.outerSimpleName(source), "Can't list contents, path is protected by OS (scoped storage)")
            }
        } else {
            // Resolved under externalStorage: path "Music" lists externalStorage/Music. A null
            // listing throws with the absolute path in the message.
            val directory = File(source.externalStorage, path)
            entries = source.listEntries(directory)
            if (entries == null) {
                throw DataSourceException("Path not found or not accessible (" + directory.getAbsolutePath() + ")", 2)
            }
        }
        // Non-null here: it is either the initial empty list or a listing checked just above.
        return entries!!
    }

    fun launchTask(activity: androidx.appcompat.app.AppCompatActivity, url: String, name: String, mime: String) {
        // The scope's context is NonCancellable, so the job is bound to no lifecycle.
        // DownloadBlock gets this adapter along with the url, name and mime type.
        CoroutineScope(NonCancellable).launch { DownloadBlock(this@MultiAdapter, url, name, mime)() }
    }

    fun deliverResponse(request: NetworkRequest<*>, response: NetworkResponse<*>, callback: CompletionCallback) {
        // Marking delivery and adding "post-response" happen on the calling thread, so both are
        // set before the DeliveryRunnable runs on the Executor in target.
        request.markDelivered()

        request.addMarker("post-response")

        (target as Executor).execute(DeliveryRunnable(request, response, callback, 5))
    }

    /**
     * Skips up to count bytes and returns how many were skipped. skip may return 0 before the end,
     * so one read() tells end of stream apart from a stalled skip: -1 stops the loop, and any byte
     * counts as one skipped.
     */
    @Throws(IOException::class)
    fun skipBytes(count: Long): Long {
        if (count <= 0L) {
            return 0L
        }
        var remaining = count
        // Example: count 10 with 4 bytes left. skip gives 4, leaving 6; then skip gives 0 and read
        // gives -1, so the loop stops and the method returns 10 - 6 = 4.
        while (remaining > 0) {
            var skipped = (target as java.io.InputStream).skip(remaining)
            if (skipped <= 0) {
                if ((target as java.io.InputStream).read() == -1) {
                    break
                }
                skipped = 1
            }
            remaining -= skipped
        }
        return count - remaining
    }

    /**
     * Returns {"v":1,"aps":{...}}. The aps object holds t (current millis), id (a random UUID),
     * optional di and s, and m, a one-element array mapping the event type to the event's JSON.
     */
    @Throws(JSONException::class)
    fun buildPayload(): JSONObject {
        val obj = JsonFactory.objectWith("v", 1)
        val obj2 = JSONObject()
        obj2.put("t", System.currentTimeMillis())
        val uuid = UUID.randomUUID()
        obj2.put("id", uuid.toString())
        // di and s are added only for a valid event. Each optional field is left out when its
        // source is null, rather than written as JSON null.
        if ((target as MetricsEvent).metricsEvent.isValid()) {
            val deviceInfo = Telemetry.deviceInfo
            val obj3 = JSONObject()
            obj3.put("os", "android")
            obj3.put("dp", "app")
            // ov is the API level as a string, for example "34".
            obj3.put("ov", Build.VERSION.SDK_INT.toString())
            obj3.put("dm", Build.MANUFACTURER)
            obj3.put("md", Build.MODEL)
            val str = deviceInfo.pcv
            if (str != null) {
                obj3.put("pcv", str)
            }
            val str2 = deviceInfo.pc
            if (str2 != null) {
                obj3.put("pc", str2)
            }
            val str3 = deviceInfo.ds
            if (str3 != null) {
                obj3.put("ds", str3)
            }
            val str4 = deviceInfo.dt
            if (str4 != null) {
                obj3.put("dt", str4)
            }
            val str5 = deviceInfo.ct
            if (str5 != null) {
                obj3.put("ct", str5)
            }
            obj2.put("di", obj3)
            val sdkInfo = Telemetry.sdkInfo
            val obj4 = JSONObject()
            val str6 = sdkInfo.cv
            if (str6 != null) {
                obj4.put("cv", str6)
            }
            val str7 = Telemetry.appVersion
            if (str7 != null) {
                obj4.put("av", str7)
            }
            obj2.put("s", obj4)
        }
        val metrics = JSONArray()
        val event = target as MetricsEvent
        val obj5 = JSONObject()
        val metric = event.metricsEvent
        obj5.put(metric.getEventType(), metric.toJson())
        metrics.put(obj5)
        // JSONObject.put returns the same object, so obj2 gains m and is then nested under "aps"
        // in obj, which is returned.
        val obj6 = obj.put("aps", obj2.put("m", metrics))
        return obj6
    }

}
