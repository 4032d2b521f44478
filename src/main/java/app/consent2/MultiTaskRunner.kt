/*
 * Bundles several unrelated callbacks into one object with three untyped slots; each overridden
 * method casts primary, secondary and tertiary to the types it needs, and run, then(Task) and
 * apply switch on caseId. The larger paths persist transport events into SQLite with inline or
 * chunked payloads, contexts and metadata, read them back, and build drop and storage metrics.
 * Others combine Firebase task results for config activation and for a realtime connection, and
 * finish a consent-info update. execute stores an event by running a case-2 instance of this class
 * inside the store's transaction and only afterwards schedules an upload.
 */
package app.consent2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import android.util.Pair
import builders.MultiBuilder
import callables.MultiCallable
import com.applovin.impl.cv
import com.applovin.impl.sdk.ad.e_2
import com.applovin.mediation.MaxAd
import com.criteo.publisher.x_2
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.firebase.perf.metrics.Trace
import componentimpl.ComponentImpl
import configapi.ActivationContinuation
import configapi.ConfigActivator
import configapi.ConfigException
import configsync.ConfigContainer
import configsync.RealtimeConnection
import coroutines.WorkScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import diagnostics.TransportLog
import holders.Quad
import identity.IdentityFetcher
import identity.IdentityResult
import installations.TokenResult
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.Collections
import logging.LogFactory as LoggerHolder
import metrics.DropReason
import metrics.DroppedEvent
import metrics.MetricsReport
import metrics.SourceMetrics
import metrics.StorageUsage
import metrics.StoreMetrics
import metrics.UploadWindow
import p.haeg.adnetwork.f1_2
import p.haeg.adnetwork.j8_2
import p.haeg.adnetwork.jf_2
import p.haeg.adnetwork.k8_2
import p.haeg.adnetwork.rb_2
import p.haeg.adnetwork.se_2
import p.haeg.adnetwork.u0_2
import p.haeg.adnetwork.vm_2
import p.haeg.adnetwork.w3_2
import p.haeg.adnetwork.y3_2
import p.haeg.adnetwork.y_2
import p.haeg.adnetwork.za_2
import persistence.CursorHandler
import persistence.EventStore
import persistence.PersistedEvent
import persistence.StoreConfig
import persistence.StoreFunction
import persistence.TimedCursorHandler
import priorities.PriorityCodes
import runtime.EventDestination
import runtime.EventPayload
import runtime.LogEvent
import scheduling.EventScheduler
import sync.CriticalBlock
import logging.ErrorFormatter as Tags
import timing.TimeSource
import transport.PayloadEncoding
import uploads.UploadScheduler

/**
 * Shared implementation of several callbacks; [caseId] selects which behaviour
 * runs where one interface is served by more than one call site.
 */
class MultiTaskRunner(
    @JvmField val caseId: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, CriticalBlock, StoreFunction,
    SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, y3_2.a_2, w3_2.a_2, j8_2 {

    /**
     * Casts the slots to the argument types of vm_2.b and returns its result unchanged; caseId is
     * not consulted here.
     */
    override fun run_2(): Any? {
        val arg = primary as Class<*>?
        val adapter = tertiary as Int?
        return vm_2.b(arg, secondary, adapter)
    }

    /**
     * The tasks in secondary and tertiary must already be complete and successful, since
     * Task.getResult throws otherwise; the returned task is already completed.
     */
    override fun then(result: Any?): Task<Any?> {
        val fetcher = primary as IdentityFetcher
        val firstTask = secondary as Task<*>
        val secondTask = tertiary as Task<*>
        // The middle value is read synchronously from the component supplied by the fetcher's
        // provider each time this runs.
        return Tasks.forResult<Any?>(
            IdentityResult(
                firstTask.result as String?,
                (fetcher.provider.get() as ComponentImpl).delegate.readValue(),
                secondTask.result as String?
            )
        )
    }

    override fun run() {
        // Cases 9 to 12 each forward the three slots to a different static helper; any other
        // caseId falls through to za_2.q.
        when (caseId) {
            9 -> f1_2.a.a(
                primary as f1_2.a?,
                secondary as RewardedAd?,
                tertiary as String?
            )

            10 -> rb_2.r(
                primary as rb_2?,
                secondary as RewardedAd?,
                tertiary as String?
            )

            11 -> se_2.a.b(
                primary as se_2.a?,
                secondary as jf_2?,
                tertiary as MaxAd?
            )

            12 -> u0_2.q(
                primary as u0_2?,
                secondary as jf_2?,
                tertiary as String?
            )

            else -> za_2.q(
                primary as za_2?,
                secondary as jf_2?,
                tertiary as String?
            )
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // caseId 7 decides whether a fetched config is activated; any other value builds the
        // realtime connection.
        when (caseId) {
            7 -> {
                val activator = primary as ConfigActivator
                val fetchedTask = secondary as Task<*>
                val activeTask = tertiary as Task<*>
                val resultTask: Task<*>
                // A failed fetch or a null fetched result yields a completed task holding false
                // rather than an error.
                if (fetchedTask.isSuccessful && fetchedTask.result != null) {
                    val fetched = fetchedTask.result as ConfigContainer
                    if (activeTask.isSuccessful) {
                        val active = activeTask.result as ConfigContainer?
                        // Nothing to activate when the fetched config equals the active one
                        if (active != null && fetched.contents.equals(active.contents)) {
                            return Tasks.forResult(false)
                        }
                    }
                    // Activation is a chain: the case-4 callable runs on the cache's executor, e_2
                    // continues on that executor only after it succeeds, and
                    // ActivationContinuation runs on the activator's executor on success or
                    // failure.
                    val cache = activator.activatedCache
                    val callable = MultiCallable(4, cache, fetched)
                    val executor = cache.executor
                    val storeTask = Tasks.call(executor, callable)
                        .onSuccessTask(executor, e_2(cache, fetched))
                    resultTask = storeTask.continueWith(activator.executor, ActivationContinuation(activator))
                } else {
                    resultTask = Tasks.forResult(false)
                }
                return resultTask
            }

            else -> {
                val realtime = primary as RealtimeConnection
                val tokenTask = secondary as Task<*>
                val idTask = tertiary as Task<*>
                val resultTask: Task<*>
                // The token check comes first, so when both tasks failed only the token failure is
                // reported.
                if (!tokenTask.isSuccessful) {
                    resultTask = Tasks.forException<Any?>(
                        ConfigException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            tokenTask.exception
                        )
                    )
                } else if (!idTask.isSuccessful) {
                    resultTask = Tasks.forException<Any?>(
                        ConfigException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            idTask.exception
                        )
                    )
                } else {
                    val connection = try {
                        var url: URL? = null
                        try {
                            val namespace = realtime.namespace
                            val app = realtime.firebaseApp
                            app.checkNotDeleted()
                            val applicationId = app.options.applicationId
                            // Group 1 of the pattern supplies the project number; when the
                            // application ID does not match, %s formats null as the text null.
                            val matcher = RealtimeConnection.PROJECT_NUMBER_PATTERN.matcher(applicationId)
                            val address = String.format(
                                "https://firebaseremoteconfigrealtime.googleapis.com/v1/projects/%s/namespaces/%s:streamFetchInvalidations",
                                if (matcher.matches()) matcher.group(1) else null,
                                namespace
                            )
                            url = URL(address)
                        } catch (e: MalformedURLException) {
                            Log.e("FirebaseRemoteConfig", "URL is malformed")
                        }
                        // openConnection does not connect by itself; the connection is passed to
                        // configureConnection with the installation ID and token and then
                        // returned.
                        val opened = url!!.openConnection() as HttpURLConnection
                        val token = (tokenTask.result as TokenResult).token
                        realtime.configureConnection(opened, idTask.result as String?, token)
                        opened
                    } catch (e: IOException) {
                        // An IOException from opening or configuring returns a failed task
                        // directly from then, bypassing resultTask.
                        return Tasks.forException<Any?>(ConfigException("Failed to open HTTP stream connection", e))
                    }
                    resultTask = Tasks.forResult(connection)
                }
                return resultTask
            }
        }
    }

    /**
     * Forwards the three event arguments unchanged after the three slots to y_2.b.a.
     */
    override fun a(eventType: k8_2?, format: String?, extraData: Any?) {
        y_2.b.a(
            primary as Pair<*, *>?,
            secondary,
            tertiary as WorkScope?,
            eventType,
            format,
            extraData
        )
    }

    /**
     * cursor is a database for cases 2 and 3 and a Cursor for case 4 and the default; every branch
     * takes the EventStore from primary.
     */
    override fun apply(cursor: Any?): Any? {
        val cacheFull = DropReason.CACHE_FULL
        val zero: Int = 0
        val store = primary as EventStore
        when (caseId) {
            2 -> {
                val event = secondary as LogEvent
                val destination = tertiary as EventDestination
                val sQLiteDatabase = cursor as SQLiteDatabase
                // Database size is page_size times page_count; for example 4096-byte pages and
                // 2,500 pages give 10,240,000 bytes, compared with maxStorageSizeInBytes.
                val pageCount = store.openDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val sizeInBytes =
                    store.openDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxBytes = store.config
                val rowId: Long
                // At or above the limit the event is not written: a CACHE_FULL drop with count 1
                // is recorded for its transport name and -1 is returned instead of a row id.
                if (sizeInBytes >= maxBytes.maxStorageSizeInBytes) {
                    store.inTransaction(cv(1L, event.transportName, cacheFull))
                    rowId = -1L
                } else {
                    // When findContextId returns an id that context row is reused; otherwise a new
                    // transport_contexts row is inserted and its id used.
                    val existingContextId = EventStore.findContextId(sQLiteDatabase, destination)
                    val contextId: Long
                    if (existingContextId != null) {
                        contextId = existingContextId
                    } else {
                        val contextCv = ContentValues().apply {
                            put("backend_name", destination.backendName)
                            put("priority", PriorityCodes.toInt(destination.priority))
                            // A new context starts with next_request_ms 0.
                            put("next_request_ms", zero)
                        }
                        val extras = destination.extras
                        if (extras != null) {
                            // Extras are stored as Base64 text with default flags; null extras
                            // leave the column unset.
                            contextCv.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = sQLiteDatabase.insert("transport_contexts", null, contextCv)
                    }

                    val rawBytes = event.payload.bytes
                    val chunkSize = maxBytes.maxBlobByteSizePerRow
                    // Payloads that fit in one row are stored inline in 'events'
                    val shouldInline = rawBytes.size <= chunkSize

                    val cv = ContentValues().apply {
                        put("context_id", contextId)
                        put("transport_name", event.transportName)
                        put("timestamp_ms", event.eventMillis)
                        put("uptime_ms", event.uptimeMillis)
                        put("payload_encoding", event.payload.encoding.name)
                        put("code", event.code)
                        put("num_attempts", zero)
                        put("inline", shouldInline)
                        // A chunked event still gets an empty, non-null byte array in payload.
                        put("payload", if (shouldInline) rawBytes else ByteArray(0))
                    }
                    val eventId = sQLiteDatabase.insert("events", null, cv)

                    // Larger payloads are split into numbered chunks in 'event_payloads'
                    if (!shouldInline) {
                        // Example: a 250-byte payload with a 100-byte limit gives ceil(2.5) = 3
                        // chunks covering bytes 0-99, 100-199 and 200-249, numbered 1 to 3;
                        // Math.min cuts the last chunk at the array end.
                        val numChunks = Math.ceil(rawBytes.size.toDouble() / chunkSize).toInt()
                        for (seq in 1..numChunks) {
                            val chunkBytes = Arrays.copyOfRange(
                                rawBytes,
                                (seq - 1) * chunkSize,
                                Math.min(seq * chunkSize, rawBytes.size)
                            )
                            val chunkCv = ContentValues().apply {
                                put("event_id", eventId)
                                put("sequence_num", seq)
                                put("bytes", chunkBytes)
                            }
                            sQLiteDatabase.insert("event_payloads", null, chunkCv)
                        }
                    }

                    // One event_metadata row is inserted per metadata entry, all keyed to the new
                    // event id.
                    for (entry in Collections.unmodifiableMap(event.metadata).entries) {
                        val metaCv = ContentValues().apply {
                            put("event_id", eventId)
                            put("name", entry.key as String?)
                            put("value", entry.value as String?)
                        }
                        sQLiteDatabase.insert("event_metadata", null, metaCv)
                    }
                    rowId = eventId
                }
                return rowId
            }

            // Runs the given statement, passes the rows of the given query to CursorHandler case
            // 2, and only then deletes events with 16 or more attempts, so the handler still sees
            // those rows.
            3 -> {
                val statementSql = secondary as String
                val querySql = tertiary as String
                val sQLiteDatabase = cursor as SQLiteDatabase
                sQLiteDatabase.compileStatement(statementSql).execute()
                EventStore.withCursor(sQLiteDatabase.rawQuery(querySql, null), CursorHandler(store, 2))
                sQLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }

            // Expected column order: 0 id, 1 transport_name, 2 timestamp_ms, 3 uptime_ms, 4
            // payload_encoding, 5 payload, 6 code, 7 inline; each event is appended to the list in
            // secondary with the destination from tertiary.
            4 -> {
                val eventFactories = secondary as MutableList<Any?>
                val destination = tertiary as EventDestination
                val cursor = cursor as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val shouldInlinePayload = cursor.getInt(7) != 0

                    val builder = MultiBuilder(4)
                    builder.metadata = HashMap<String, String>()
                    // A null transport name aborts the whole read with NullPointerException.
                    val transportNameInDb = cursor.getString(1)
                        ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportNameInDb
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)

                    if (shouldInlinePayload) {
                        // A null encoding falls back to EventStore.DEFAULT_ENCODING in both
                        // payload paths.
                        val encodingString = cursor.getString(4)
                        builder.setPayload(
                            EventPayload(
                                if (encodingString == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingString),
                                cursor.getBlob(5)
                            )
                        )
                    } else {
                        // Payload is stored across multiple rows in 'event_payloads'
                        val encodingString = cursor.getString(4)
                        // Chunk rows are fetched in sequence_num order and given to the x_2(15)
                        // handler, whose result is cast to the payload bytes.
                        builder.setPayload(
                            EventPayload(
                                if (encodingString == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingString),
                                EventStore.withCursor(
                                    store.openDatabase().query(
                                        "event_payloads",
                                        arrayOf("bytes"),
                                        "event_id = ?",
                                        arrayOf(id.toString()),
                                        null,
                                        null,
                                        "sequence_num"
                                    ),
                                    x_2(15)
                                ) as ByteArray
                            )
                        )
                    }

                    // A null code leaves the builder's code unset instead of storing 0.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val event = builder.build()
                    eventFactories.add(PersistedEvent(id, destination, event))
                }
                return null
            }

            else -> {
                // Each row holds a backend name, a numeric drop reason and a count; rows are
                // grouped by backend name into the map in secondary.
                val eventsByName = secondary as MutableMap<Any?, Any?>
                val metricsOrBuilder = tertiary as Quad
                val cursor = cursor as Cursor
                while (cursor.moveToNext()) {
                    val backendName = cursor.getString(0)
                    val reasonValue = cursor.getInt(1)
                    var reason = DropReason.REASON_UNKNOWN
                    // Codes 0 to 6 map to fixed reasons and anything else is logged and kept as
                    // REASON_UNKNOWN; for example a row (name, 2, 5) adds DroppedEvent(5,
                    // CACHE_FULL) under that name.
                    if (reasonValue != 0) {
                        if (reasonValue == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD
                        } else if (reasonValue == 2) {
                            reason = cacheFull
                        } else if (reasonValue == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG
                        } else if (reasonValue == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED
                        } else if (reasonValue == 5) {
                            reason = DropReason.INVALID_PAYLOD
                        } else if (reasonValue == 6) {
                            reason = DropReason.SERVER_ERROR
                        } else {
                            TransportLog.debug(
                                reasonValue,
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN"
                            )
                        }
                    }

                    val count = cursor.getLong(2)
                    // A backend's list is created on its first row, so later rows for it append to
                    // the same list.
                    if (!eventsByName.containsKey(backendName)) {
                        eventsByName[backendName] = ArrayList<Any?>()
                    }
                    (eventsByName[backendName] as MutableList<Any?>).add(DroppedEvent(count, reason))
                }

                // One SourceMetrics per backend is appended to the list in the Quad's second slot.
                for (entry in eventsByName.entries) {
                    val key = entry.key as String?
                    val value = entry.value as List<*>
                    val sourceMetrics = SourceMetrics(key, Collections.unmodifiableList(value))
                    (metricsOrBuilder.second as MutableList<Any?>).add(sourceMetrics)
                }

                // The clock's current time is passed to the handler that turns
                // last_metrics_upload_ms into an UploadWindow.
                val now = (store.clock as TimeSource).now()
                val sQLiteDatabase = store.openDatabase()
                // setTransactionSuccessful is reached only if the read succeeds, and
                // endTransaction runs in finally so the transaction is closed on any exception.
                sQLiteDatabase.beginTransaction()
                val uploadWindow = try {
                    val window = EventStore.withCursor(
                        sQLiteDatabase.rawQuery(
                            "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            arrayOf<String>()
                        ),
                        TimedCursorHandler(now, 1)
                    ) as UploadWindow?
                    sQLiteDatabase.setTransactionSuccessful()
                    window
                } finally {
                    sQLiteDatabase.endTransaction()
                }
                metricsOrBuilder.first = uploadWindow

                val pageCount = store.openDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val sizeInBytes =
                    store.openDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                // Usage is measured against the limit in StoreConfig.DEFAULT, not the store.config
                // value checked when inserting.
                val maxStorageSize = StoreConfig.DEFAULT.maxStorageSizeInBytes
                val storageUsage = StorageUsage(sizeInBytes, maxStorageSize)
                metricsOrBuilder.third = StoreMetrics(storageUsage)
                // With all four Quad slots filled, they are read back into a MetricsReport whose
                // source list is wrapped unmodifiable.
                metricsOrBuilder.fourth = store.nameProvider.get() as String?

                return MetricsReport(
                    metricsOrBuilder.first as UploadWindow?,
                    Collections.unmodifiableList(metricsOrBuilder.second as List<*>),
                    metricsOrBuilder.third as StoreMetrics?,
                    metricsOrBuilder.fourth as String?
                )
            }
        }
    }

    /**
     * Stores the event, then schedules upload work for its destination with the arguments 1 and
     * false.
     */
    override fun execute(): Any? {
        val scheduler = primary as EventScheduler
        val args = arrayOfNulls<Any>(3)
        val destination = secondary as EventDestination
        val event = tertiary as LogEvent
        val store = scheduler.eventStore as EventStore
        args[0] = destination.priority
        args[1] = event.transportName
        args[2] = destination.backendName
        val tag = "TRuntime." + "SQLiteEventStore"
        // 3 is Log.DEBUG; the message is only formatted when that level is enabled for the tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s", *args))
        }
        // Running a case-2 runner through inTransaction puts the size check and all inserts in one
        // transaction; the returned row id, -1 when the store is full, is not kept, and scheduling
        // follows in both cases.
        store.inTransaction(MultiTaskRunner(2, store, event, destination)) as Long
        (scheduler.workScheduler as UploadScheduler).schedule(destination, 1, false)
        return null
    }

    /**
     * Stops exactly one of the two traces, chosen by the consent status, then reports that
     * initialisation finished.
     */
    override fun onConsentInfoUpdateSuccess() {
        val manager = primary as ConsentManager
        val initTrace = secondary as Trace
        val initTraceNotGdpr = tertiary as Trace

        val logger = LoggerHolder.logger
        if (logger.isLoggable(2)) {
            val tag = Tags.tagOf(manager)
            val information = manager.getConsentInformation()
            logger.log(
                2,
                tag,
                "Updated ConsentInfo (" + ConsentManager.describeConsentStatus(information) +
                    ", isFormAvailable=" + manager.getConsentInformation().isConsentFormAvailable + ")"
            )
        }

        // True only for ConsentStatus.REQUIRED, regardless of isConsentFormAvailable; it picks the
        // trace and is passed to onInitFinished.
        val formAvailable = manager.getConsentInformation().consentStatus == ConsentInformation.ConsentStatus.REQUIRED

        try {
            if (formAvailable) {
                initTrace.stop()
            } else {
                initTraceNotGdpr.stop()
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Runs even when stopping the trace threw, since that error is only recorded.
        manager.onInitFinished(true, formAvailable)
    }
}
