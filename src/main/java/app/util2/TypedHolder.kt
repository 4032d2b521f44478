/*
 * Multipurpose holder: kind names a role, and the untyped slots first and second carry that role's
 * state. Constructors set kind and fill the slots, and methods cast the slots to the types they
 * need. Only toString reads kind, so a method called on a holder built for another role typically
 * fails with a cast exception. Roles include deferred token requests, MRAID calls into a WebView,
 * a counted lock table, monitor-guarded work maps, app-open gating, keyset reading, caption track
 * setup and query event building.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.MotionEvent
import android.webkit.WebView
import app.ads.config.AdsConfigRepository
import app.scheduling.DatabaseHolder
import logging.LogFactory
import auth.AuthProvider
import authclient.AuthClient
import callbacks.TokenResultListener
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.common.internal.Objects
import com.google.android.gms.tasks.TaskCompletionSource
import concurrent.TaskExecutor
import dbcore.EventRegistration
import dbcore.TokenChangeListener
import dbcore.TokenCompletionListener
import dbcore.TokenProvider
import com.google.android.exoplayer2.decoder.DecoderCounters
import events.ChangeComparator
import events.EventTypes
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.TrackOutput
import format.ValueFormatter
import logging.ErrorFormatter
import hub.FirebaseHub
import com.google.firebase.inject.Deferred
import javax.inject.Provider
import com.google.gson.internal.ObjectConstructor as ConverterFactory
import keys.CacheKey
import locks.CountedLock
import locks.LockPool
import logging.LoggerFactory
import logging.SdkLogger
import media.DispatchCallback
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.video.VideoRendererEventListener
import playback.EventRunnable
import preconditions.Checks
import query.NamedNode
import query.QuerySpec
import app.session.SessionTracker
import snapshot.ChildKey
import snapshot.ChildrenNode
import snapshot.HashBuilder
import snapshot.HashVisitor
import snapshot.Index
import snapshot.IndexedNode
import snapshot.KeyedNode
import snapshot.LeafNode
import snapshot.Node
import snapshot.PriorityIndex
import tokens.TokenFailureHandler
import tokens.TokenListenerTask
import tokens.TokenSuccessHandler
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator
import com.google.android.exoplayer2.util.Assertions
import androidx.work.impl.model.WorkGenerationalId as WorkKey
import java.io.CharConversionException
import java.io.FileNotFoundException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class TypedHolder : BiddingTokenCallback, TokenProvider, TokenResultListener, ConverterFactory<Any> {

    // Selects the role of this holder and how first and second are used.
    @JvmField
    var kind: Int = 0

    /**
     * Primary slot, typed by the constructor: for example a WebView, a lock map, a monitor object
     * or a QuerySpec.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary slot, likewise typed by the constructor: for example a logger, a LockPool, a work
     * map or a fallback value.
     */
    @JvmField
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(second: Any?, first: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Delegates with kind 22, leaving first null and the context in second for getUserAgent.
     */
    constructor(context: Context) : this(context, 22)

    /**
     * Kind 4 state for shouldShowAppOpen: the session tracker in first, the ads config in second.
     */
    constructor(sessionTracker: SessionTracker, adsConfig: AdsConfigRepository) {
        kind = 4
        first = sessionTracker
        second = adsConfig
    }

    /**
     * Kind 0 state for callMraid: the WebView plus a logger.
     */
    constructor(webView: WebView) {
        kind = 0
        first = webView
        second = LoggerFactory.getLogger(TypedHolder::class.java)
    }

    /**
     * Kind 16 state for requestBiddingToken and submitTask; the reference in second starts empty,
     * and requestBiddingToken answers null while it stays so.
     */
    constructor(deferred: Deferred<*>) {
        kind = 16
        first = deferred
        second = AtomicReference<AuthProvider>()
        (deferred as Deferred<Any?>).whenAvailable(DispatchCallback(this, 13))
    }

    /**
     * Kinds 5, 8 and 15 get their own slots, kind 5 being the lock table for unlock; any other
     * kind gets a monitor object and a LinkedHashMap, the shape that the work-map methods lock and
     * read.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                first = HashMap<Any?, Any?>()
                second = LockPool(0)
            }
            8 -> {
                first = ""
                second = ArrayList<Any?>()
            }
            15 -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }
            else -> {
                first = Any()
                second = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 18 state for collectIndexedNodes, which accepts the query's index in second as a cache
     * index.
     */
    constructor(query: QuerySpec) {
        kind = 18
        first = query
        second = query.params.index
    }

    /**
     * Kind 22 stores the context in second and leaves first null; other kinds store it in first
     * instead.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        if (kind != 22) {
            first = context
            second = null
        } else {
            second = context
        }
    }

    /**
     * Kind 10 state for createTracks: caption formats, and one TrackOutput slot per format that is
     * filled later.
     */
    constructor(formats: List<*>) {
        kind = 10
        first = formats
        second = arrayOfNulls<TrackOutput>(formats.size)
    }

    /**
     * Kind 13 state for readKeysetManager: a private preferences file and the key whose value is
     * read.
     */
    constructor(context: Context, keysetName: String) {
        kind = 13
        second = keysetName
        first = context.applicationContext.getSharedPreferences("calculator-vault-encrypted-shared-preferences", Context.MODE_PRIVATE)
    }

    constructor(source: Provider<*>) {
        kind = 20
        second = Any()
        first = source
    }

    /**
     * Kind 2 state: a fixed-size list of five nulls, each set once by setElement and read by
     * resolveTool, which falls back to second.
     */
    constructor(fallback: Any?) {
        kind = 2
        first = Arrays.asList<Any?>(null, null, null, null, null)
        second = fallback
    }

    /**
     * Kind 9 state for postAsync; the handler may be null.
     */
    constructor(handler: Handler, listener: VideoRendererEventListener) {
        kind = 9
        first = handler
        second = listener
    }

    /**
     * Kinds other than 19 copy the lists into parallel Int colors and Float positions, so second
     * needs at least as many entries as first. Kind 19 keeps the lists but requires one fewer post
     * than hashes, e.g. 2 posts for 3 hashes.
     */
    constructor(first: List<*>, second: List<*>, kind: Int) {
        this.kind = kind
        if (kind != 19) {
            val size = first.size
            val colors = IntArray(size)
            val positions = FloatArray(size)
            this.first = colors
            this.second = positions
            for (index in 0 until size) {
                colors[index] = first[index] as Int
                positions[index] = second[index] as Float
            }
            return
        }
        if (first.size != second.size - 1) {
            throw IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash")
        }
        this.first = first
        this.second = second
    }

    /**
     * Kind 1 two-stop gradient at positions 0 and 1; the next constructor adds a middle stop at
     * 0.5.
     */
    constructor(startColor: Int, endColor: Int) {
        kind = 1
        first = intArrayOf(startColor, endColor)
        second = floatArrayOf(0.0f, 1.0f)
    }

    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kind = 1
        first = intArrayOf(startColor, centerColor, endColor)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    companion object {
        /**
         * Static entry to callMraid with no parameters, yielding window.mraid.<name>().
         */
        @JvmStatic
        fun callMraidFrom(holder: TypedHolder, mraidFunction: String) {
            holder.callMraid(mraidFunction)
        }

        /**
         * A leaf appends its hash representation and may end the current range; a ChildrenNode
         * visits its children through HashVisitor; an empty node or any other node type throws.
         */
        @JvmStatic
        fun updateHash(snapshot: Node, hash: HashBuilder) {
            if (snapshot.isLeafNode()) {
                val ls = snapshot as LeafNode
                hash.ensureRange()
                hash.lastLeafDepth = hash.currentDepth
                hash.builder.append(ls.hashRepresentation(2))

                hash.needsComma = true
                val maxLevelsToTuple = hash.splitStrategy
                // Once the text exceeds the split strategy's minimum size the range ends, unless
                // the path at the current depth is non-empty and ends in the priority key.
                if (hash.builder.length > maxLevelsToTuple.minSize) {
                    if (hash.pathAt(hash.currentDepth).isEmpty() || hash.pathAt(hash.currentDepth).back() != ChildKey.priorityKey) {
                        hash.endRange()
                    }
                }
            } else if (snapshot.isEmpty()) {
                throw IllegalArgumentException("Can't calculate hash on empty node!")
            } else if (snapshot is ChildrenNode) {
                snapshot.forEachChild(HashVisitor(hash), true)
            } else {
                throw IllegalStateException("Expected children node, but got: $snapshot")
            }
        }
    }

    /**
     * Never returns: it throws JsonIOException with first as the message, so first must hold a
     * String.
     */
    override fun construct(): Any {
        throw com.google.gson.JsonIOException(first as String)
    }

    /**
     * With a provider in second, fetches a token, forced if asked, and routes success or failure
     * to the listener; with no provider yet, reports a null token at once.
     */
    override fun requestBiddingToken(forceRefresh: Boolean, listener: TokenCompletionListener) {
        val provider = (second as AtomicReference<*>).get() as AuthProvider?
        if (provider != null) {
            (provider as AuthClient).getToken(forceRefresh)
                .addOnSuccessListener(TokenSuccessHandler(listener, 0))
                .addOnFailureListener(TokenFailureHandler(listener, 0))
        } else {
            listener.onSuccess(null)
        }
    }

    /**
     * TaskCompletionSource accepts one completion, so only one of onError and onSuccess may be
     * called for the source in first.
     */
    override fun onError(error: String?) {
        (first as TaskCompletionSource<String?>).setException(Exception(error))
    }

    override fun onBiddingTokenCollected(biddingToken: String?) {
        (first as SignalCallbacks).onSuccess(biddingToken)
    }

    override fun onSuccess(biddingToken: String?) {
        (first as TaskCompletionSource<String?>).setResult(biddingToken)
    }

    /**
     * Each of the five entries can be set once: the index must be 0 to 4 and the entry still null.
     */
    fun setElement(index: Int, value: Any?) {
        Checks.checkArgument(index in 0..4)
        Checks.checkState(null, (first as MutableList<Any?>)[index] == null)
        (first as MutableList<Any?>)[index] = value
    }

    /**
     * Drops one interested thread from the lock for key; at zero the entry leaves the table, and
     * the lock returns to the pool if the pool holds fewer than 10. Example: with two interested
     * threads, the first call keeps the entry and the second removes it. The lock itself is
     * released after leaving the holder's monitor.
     */
    fun unlock(key: CacheKey) {
        val lock: CountedLock
        synchronized(this) {
            val held = (first as Map<CacheKey, CountedLock>)[key]
            // A missing entry or a count at or below zero is rejected, with the count reported as
            // 0 when the entry is missing.
            if (held == null || held.interestedThreads <= 0) {
                throw IllegalArgumentException(
                    "Cannot release a lock that is not held, key: $key, " +
                        "interestedThreads: ${held?.interestedThreads ?: 0}"
                )
            }
            lock = held

            lock.interestedThreads--
            if (lock.interestedThreads == 0) {
                val removed = (first as MutableMap<CacheKey, CountedLock>).remove(key)!!
                if (removed != lock) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: $lock, but " +
                            "actually removed: $removed, key: $key"
                    )
                }

                val internedLock = second as LockPool
                synchronized(internedLock.pool) {
                    if (internedLock.pool.size < 10) {
                        internedLock.pool.offer(removed)
                    }
                }
            }
        }
        lock.lock.unlock()
    }

    /**
     * Builds window.mraid.<function>(<args>), with each parameter formatted by ValueFormatter and
     * joined by ", ", logs it, then evaluates it in the WebView in first without a result
     * callback; no params gives empty parentheses.
     */
    fun callMraid(mraidFunction: String, vararg params: Any?) {
        val js = "window.mraid." + mraidFunction + "(" +
            params.joinToString(", ", transform = ValueFormatter(this, 22)) + ")"
        (second as SdkLogger).logFormat("Calling mraid object with js: %s", js)
        (first as WebView).evaluateJavascript(js, null)
    }

    fun notifyError(message: String, tag: String?) {
        callMraid("notifyError", message, tag)
    }

    /**
     * Removes every entry whose key has the given workSpecId, under the monitor in first, and
     * returns their values in map order. Matches are gathered before removal because removing
     * while iterating the map would throw ConcurrentModificationException.
     */
    fun removeByWorkSpecId(workSpecId: String): List<Any?> {
        synchronized(first!!) {
            val workTagMap = second as MutableMap<WorkKey, Any?>
            val workByIdMap: MutableMap<WorkKey, Any?> = LinkedHashMap()
            for ((key, value) in workTagMap) {
                if (key.workSpecId == workSpecId) {
                    workByIdMap[key] = value
                }
            }

            val tasks: List<Any?> = workByIdMap.values.toList()
            for (id in workByIdMap.keys) {
                workTagMap.remove(id)
            }

            return tasks
        }
    }

    /**
     * Returns false unless app-open ads are enabled. From the background it needs
     * fromBackgroundEnabled and a session count of at least the background level; otherwise the
     * count must reach at least the splash level. Example: a count of 3 with splash level 5 gives
     * false, and a count of 5 gives true. The result is logged when level 2 is loggable.
     */
    fun shouldShowAppOpen(fromBackground: Boolean): Boolean {
        var shouldShow = false

        if ((second as AdsConfigRepository).isAppOpenAdsEnabled()) {
            val sessionCount = (first as SessionTracker).sessionCount()
            val sessionLimits = (second as AdsConfigRepository).sessionLimits()
            shouldShow = if (fromBackground) {
                when {
                    !sessionLimits.fromBackgroundEnabled -> {
                        val logger = LogFactory.logger
                        if (logger.isLoggable(2)) {
                            logger.log(2, "AppOpen", "Sessions fromBackground is not enabled")
                        }
                        false
                    }
                    sessionCount < sessionLimits.backgroundActivationLevel -> {
                        val logger = LogFactory.logger
                        if (logger.isLoggable(2)) {
                            logger.log(
                                2,
                                "AppOpen",
                                "Sessions fromBackground ($sessionCount) is below activation level (${sessionLimits.backgroundActivationLevel})"
                            )
                        }
                        false
                    }
                    else -> true
                }
            } else {
                if (sessionCount < sessionLimits.splashActivationLevel) {
                    val logger = LogFactory.logger
                    if (logger.isLoggable(2)) {
                        logger.log(
                            2,
                            "AppOpen",
                            "Sessions splash ($sessionCount) is below activation level (${sessionLimits.splashActivationLevel})"
                        )
                    }
                    false
                } else {
                    true
                }
            }
        }

        val logger = LogFactory.logger
        if (logger.isLoggable(2)) {
            logger.log(2, ErrorFormatter.tagOf(this), "ShouldShowAppOpen (fromBackground=$fromBackground) returned => $shouldShow")
        }
        return shouldShow
    }

    /**
     * Reads the hex keyset stored under the key in second and decodes it. A missing value raises
     * FileNotFoundException; a non-string value, or an IllegalArgumentException while decoding,
     * becomes CharConversionException.
     */
    @Throws(CharConversionException::class, FileNotFoundException::class)
    fun readKeysetManager(): ByteArray {
        try {
            val encodedKeyset = (first as SharedPreferences).getString(second as String, null)
                ?: throw FileNotFoundException(
                    String.format(
                        "can't read keyset; the pref value %s does not exist",
                        second as String
                    )
                )
            return FirebaseHub.decodeHex(encodedKeyset)
        } catch (e: ClassCastException) {
            throw CharConversionException(
                String.format(
                    "can't read keyset; the pref value %s is not a valid hex string",
                    second as String
                )
            )
        } catch (e: IllegalArgumentException) {
            throw CharConversionException(
                String.format(
                    "can't read keyset; the pref value %s is not a valid hex string",
                    second as String
                )
            )
        }
    }

    /**
     * Reads the default user agent from a throwaway WebView built on the context in second; any
     * exception gives null.
     */
    fun getUserAgent(): String? = try {
        val view = WebView(second as Context)
        val userAgentString = view.settings.userAgentString
        view.destroy()
        userAgentString
    } catch (e: Exception) {
        null
    }

    fun removeSession(id: WorkKey): DatabaseHolder? = synchronized(first!!) {
        (second as MutableMap<WorkKey, DatabaseHolder>).remove(id)
    }

    /**
     * Creates and stores a holder on the first request for id, under the monitor in first, so
     * concurrent callers share one instance.
     */
    fun getOrCreate(id: WorkKey): DatabaseHolder = synchronized(first!!) {
        val workTagMap = second as MutableMap<WorkKey, Any?>
        var workByIdMap: Any? = workTagMap[id]
        if (workByIdMap == null) {
            workByIdMap = DatabaseHolder(id)
            workTagMap[id] = workByIdMap
        }
        workByIdMap as DatabaseHolder
    }

    fun hasRequest(id: WorkKey): Boolean = synchronized(first!!) {
        (second as MutableMap<WorkKey, Any?>).containsKey(id)
    }

    /**
     * Hands a TokenListenerTask to whenAvailable on the deferred in first, so the task is deferred
     * until that value exists.
     */
    override fun submitTask(executor: TaskExecutor, task: TokenChangeListener) {
        (first as Deferred<Any?>).whenAvailable(TokenListenerTask(executor, task, 0))
    }

    /**
     * Indexes the list in first by the first pointer's tool type, which MotionEvent numbers from 0
     * (unknown) to 4 (eraser), matching its five entries; null entries fall back to second.
     */
    fun resolveTool(event: MotionEvent): Any? {
        val tool = (first as List<*>)[event.getToolType(0)]
        return tool ?: second
    }

    fun postAsync(stats: DecoderCounters) {
        // Acquires the monitor once so earlier updates to the stats are visible before posting.
        synchronized(stats) {}
        val handler = first as Handler?
        if (handler != null) {
            handler.post(EventRunnable(this, stats, 0))
        }
    }

    /**
     * For each format in first, makes a new track id, opens a track and gives it a copy of the
     * format's caption fields, then stores the output in second. Only CEA-608 and CEA-708 mime
     * types pass; a null id takes the generator's format id.
     */
    fun createTracks(extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {
        val trackOutputs = second as Array<TrackOutput?>
        for (i in trackOutputs.indices) {
            idGenerator.generateNewId()
            val output = extractorOutput.track(idGenerator.trackId, 3)
            val ef = (first as List<*>)[i] as Format
            val mimeType = ef.sampleMimeType
            Assertions.checkArgument(
                "application/cea-608" == mimeType || "application/cea-708" == mimeType,
                "Invalid closed caption mime type provided: $mimeType"
            )
            var id = ef.id
            if (id == null) {
                id = idGenerator.formatId
            }
            val builder = Format.Builder().apply {
                setId(id)
                setSampleMimeType(mimeType)
                setSelectionFlags(ef.selectionFlags)
                setLanguage(ef.language)
                setAccessibilityChannel(ef.accessibilityChannel)
                setInitializationData(ef.initializationData)
            }
            output.format(builder.build())
            trackOutputs[i] = output
        }
    }

    /**
     * Keeps the changes whose event type matches path and sorts them with ChangeComparator. For
     * each change, and each registration that responds to path, it adds the event built with the
     * query in first. Changes of types other than 5 and 1 first get a predecessor child key from
     * the server cache.
     */
    fun collectIndexedNodes(
        snapshots: ArrayList<Any?>,
        path: Int,
        indexedChildChanges: ArrayList<NamedNode>,
        parentIndex: List<EventRegistration>,
        completeServerCache: IndexedNode
    ) {
        val filteredChangedChildren = ArrayList<NamedNode>()
        for (child in indexedChildChanges) {
            if (EventTypes.isSame(child.eventType, path)) {
                filteredChangedChildren.add(child)
            }
        }
        Collections.sort(filteredChangedChildren, ChangeComparator(this, 4))
        for (change in filteredChangedChildren) {
            for (index in parentIndex) {
                if (index.respondsTo(path)) {
                    var curChange = change
                    if (!EventTypes.isSame(change.eventType, 5) && !EventTypes.isSame(change.eventType, 1)) {
                        val name = change.indexedNode.node
                        val serverNode = second as Index
                        val indexedNode = PriorityIndex.instance
                        val cacheIndex = completeServerCache.index
                        // The cache must be indexed by priority or by the query's index in second;
                        // otherwise this throws.
                        if (cacheIndex != indexedNode && cacheIndex != serverNode) {
                            throw IllegalArgumentException("Index not available in IndexedNode!")
                        }
                        completeServerCache.ensureIndexed()
                        // With the fallback indexed set, the predecessor comes from the node
                        // itself; otherwise it comes from the indexed entries and stays null when
                        // none precedes.
                        val node: ChildKey? = if (Objects.equal(
                                completeServerCache.indexedSet,
                                IndexedNode.fallbackSet
                            )
                        ) completeServerCache.node.predecessorChildKey(change.childKey) else (completeServerCache.indexedSet.entries.predecessorKey(
                            KeyedNode(
                                change.childKey,
                                name
                            )
                        ) as KeyedNode?)?.name
                        curChange = NamedNode(change.eventType, change.indexedNode, change.childKey, node, change.oldIndexedNode)
                    }
                    snapshots.add(index.createEvent(curChange, first as QuerySpec))
                }
            }
        }
    }

    /**
     * Kind 11 prints both strings as "first, second"; other kinds use the default.
     */
    override fun toString(): String {
        return when (kind) {
            11 -> (first as String) + ", " + (second as String)
            else -> super.toString()
        }
    }
}
