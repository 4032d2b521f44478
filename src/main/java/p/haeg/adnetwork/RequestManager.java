package p.haeg.adnetwork;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AppHarbr;
import com.google.android.gms.security.ProviderInstaller;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;

/**
 * Network request manager with retries.
 */
public class RequestManager {

    // lock on access retry requests
    public static final Object lock = new Object();

    /**
     * Requests waiting for another attempt, keyed by request id. The map is static, so every
     * RequestManager shares it, and it may be touched only while holding lock.
     */
    public static final Map<UUID, ImpressionRequest<?>> requests = new HashMap<>();

    public static volatile RequestManager instance;

    /**
     * Set to true in the constructor and again once the security provider is installed.
     * handleIfNotReady stores requests instead of sending them while this is false.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * The runner re-sends the stored requests. It is scheduled by scheduleCleanup,
     * cancelAllRequests and the provider-installed callback.
     */
    public final SafeTaskRunner executor = new SafeTaskRunner(() -> runPendingRequestsOf(this));

    public RequestManager() {
        initialized.set(true);
        scheduleCleanup();
    }

    /**
     * Retrieves a singleton instance of the  RequestManager.
     * This method is thread-safe and uses double-checked locking to prevent
     * multiple threads from creating more than one instance of the RequestManager.
     * The instance, once created, is cached in a static variable and returned on
     * subsequent calls to avoid unnecessary object creation.
     *
     * @return the singleton instance of RequestManager
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }


    /**
     * Enqueues the stored requests again.
     * <p>
     * This method performs several key operations:
     * <ul>
     *   <li>Checks if any requests are present in the queue; if not, it exits immediately.</li>
     *   <li>Exits if the required package value is not available.</li>
     *   <li>Enqueues the requests that can retry and may use the network, 500 ms after the call and 250 ms apart.</li>
     * </ul>
     */
    @SuppressWarnings("unchecked")
    private void runPendingRequests() {
        Map<UUID, ImpressionRequest<?>> pending = new HashMap<>();

        synchronized (lock) {
            if (requests.isEmpty()) {
                return;
            }

            // A copy is taken under the lock so the loop below runs without it. Response callbacks
            // call putRequest and removeRequest on the shared map while this runs.
            pending = new HashMap<>(requests);
        }

        // When this check fails nothing is re-sent, but the stored requests stay in the map for a
        // later run.
        if (!ClassAvailability.isAvailable(AppHarbr.getContext(), GlobalParams.INSTANCE.getPackageName())) {
            return;
        }

        int delayIndex = 0;
        int baseDelayMs = 500;
        int incrementMs = 250;
        // delayIndex grows only for requests actually enqueued, so skipped entries leave no gap.
        // Three eligible requests go out at 500, 750 and 1000 ms.
        for (Map.Entry<java.util.UUID, ImpressionRequest<?>> requestData : pending.entrySet()) {
            if (requestData.getValue().canRetry() && isNetworkAllowed(requestData.getValue())) {
                // Entries stay in the map while in flight. They are passed as non-retry, so
                // handleResponseWithRetry completes and finishes them on a final outcome.
                enqueue(requestData.getValue(), (delayIndex * incrementMs) + baseDelayMs, TimeUnit.MILLISECONDS, false);
                delayIndex++;
            }
        }
    }

    public static void logOther(Object pending) {
    }

    public static void logValue(Object runnableQueue) {
    }

    public static AtomicBoolean initializedOf(RequestManager requestManager) {
        return requestManager.initialized;
    }

    public static SafeTaskRunner executorOf(RequestManager requestManager) {
        return requestManager.executor;
    }

    /**
     * Schedules the pending request runner with a delay of one minute.
     */
    public final void scheduleCleanup() {
        // Runs the stored-request runner one minute after this manager is constructed.
        TaskExecutor.getInstance().getScheduler().scheduleDelayed(executor, new SwitchCallback(0), 1, TimeUnit.MINUTES, true, ExecutionType.BACKGROUND);
    }


    /**
     * Processes the response of a network request.
     * A successful response is passed to the request's listener and the request is finished.
     * A failed response is passed to the listener; the request is stored for another attempt
     * if it can retry and the failure is not final, otherwise it is finished.
     * Without a response, the failure is reported and the request is stored for another attempt.
     *
     * @param request the original {@link ImpressionRequest} that was made
     * @param info    the {@link RequestInfo} containing details about the request made
     * @param data    the {@link HttpResponse} received from the server, which may contain
     *                the success status, response content, or error details
     */
    private void handleResponse(ImpressionRequest request, RequestInfo info, HttpResponse data) {
        // A missing response counts as an attempt and stores the request without checking
        // canRetry. The request is not finished here, and 10000 is the fixed code reported for it.
        if (data == null) {
            request.incrementAttempt();
            putRequest(request);
            info.getListener().onFailure(info.getTag(), 10000, "From some reason no Http Response");
        } else {
            if (data.isSuccessful()) {
                info.getListener().onSuccess(data.getBody(), info.getTag(), data.getModel());
                info.complete();
                request.finish();
            } else {
                info.getListener().onFailure(info.getTag(), data.getCode(), data.getBody());
                // Only a non-final failure with retries left is counted and stored; any other
                // failure ends the request.
                if (data.isFinal() || !request.canRetry()) {
                    info.complete();
                    request.finish();
                } else {
                    request.incrementAttempt();
                    putRequest(request);
                }
            }
        }
    }


    /**
     * Schedules a request on the background scheduler after the given delay.
     */
    public <T> void enqueue(@NonNull ImpressionRequest<T> request, long delay, @NonNull TimeUnit timeUnit, boolean isRetry) {
        // buildRequest is called on every enqueue, so each attempt sends a freshly built
        // RequestInfo.
        RequestInfo<T> start = request.buildRequest();
        TaskExecutor.getInstance().getScheduler().scheduleDelayed(new RequestCallable<>(start, request.getResponseClass()), httpResponse -> handleResponseWithRetry(request, start, isRetry, httpResponse), delay, timeUnit, false, ExecutionType.BACKGROUND);
    }


    /**
     * Handles the HTTP response of an enqueued request.
     *
     * <p>Depending on the response:
     * <ul>
     *     <li>If no response is received (null), the request is removed from the stored requests
     *         when it cannot retry, the failure is reported and, if not a retry attempt, the request
     *         is completed.</li>
     *     <li>If the response is successful, the request is removed from the stored requests, and
     *         if not a retry, it is marked as complete.</li>
     *     <li>In case of a failed response, the failure is reported. If the failure is not final and
     *         the request can retry, it is stored for another attempt, otherwise it is completed
     *         (unless a retry attempt) and removed from the stored requests.</li>
     * </ul>
     *
     * @param request  The original request that was made.
     * @param info     Contains context or state information about the original request.
     * @param isRetry  Indicates whether the current attempt is a retry.
     * @param response The response received from the network request.
     */

    private void handleResponseWithRetry(ImpressionRequest request, RequestInfo info, boolean isRetry, HttpResponse response) {
        // The request is removed only when its retries are used up. Otherwise it stays stored for
        // the runner to pick up again.
        if (response == null) {
            request.incrementAttempt();
            if (!request.canRetry()) {
                removeRequest(request.getId());
            }
            info.getListener().onFailure(info.getTag(), 10000, "From some reason no Http Response");
            if (!isRetry) {
                info.complete();
                request.finish();
            }
        } else {
            if (response.isSuccessful()) {
                // Removed before the listener runs. removeRequest also calls finish on the stored
                // entry.
                removeRequest(request.getId());
                info.getListener().onSuccess(response.getBody(), info.getTag(), response.getModel());
                if (!isRetry) {
                    info.complete();
                    request.finish();
                }
            } else {
                info.getListener().onFailure(info.getTag(), response.getCode(), response.getBody());
                if (response.isFinal() || !request.canRetry()) {
                    if (!isRetry) {
                        info.complete();
                        request.finish();
                    }
                    removeRequest(request.getId());
                } else {
                    // putRequest replaces any stored entry with the same id, so each request is
                    // stored at most once.
                    request.incrementAttempt();
                    putRequest(request);

                }
            }
        }
    }


    public static void runPendingRequestsOf(RequestManager requestManager) {
        requestManager.runPendingRequests();
    }

    public final void removeRequest(@Nullable UUID id) {
        if (id != null) {
            synchronized (lock) {
                // A null id or an id that is not stored is ignored. A stored entry is finished
                // before it is removed.
                if (requests.containsKey(id)) {
                    requests.get(id).finish();
                    requests.remove(id);
                }
            }
        }
    }

    public final <T> void putRequest(@NonNull ImpressionRequest<T> request) {
        synchronized (lock) {
            // Requests whose shouldQueue is false are dropped here without being stored.
            if (request.shouldQueue()) {
                requests.put(request.getId(), request);
            }
        }
    }


    /**
     * Cancels all stored requests.
     * <p>
     * This method iterates through all stored requests and cancels each of them while holding the lock.
     * Afterwards it schedules the pending request runner on the background scheduler without delay.
     * </p>
     */
    public void cancelAllRequests() {
        // Each stored request is cancelled but left in the map. The runner is then scheduled with
        // no delay.
        synchronized (lock) {
            for (Map.Entry<UUID, ImpressionRequest<?>> request : requests.entrySet()) {
                request.getValue().cancel();
            }
        }
        TaskExecutor
                .getInstance().getScheduler().scheduleDelayed(executor, new SwitchCallback(1), 0, TimeUnit.MILLISECONDS, false, ExecutionType.BACKGROUND);
    }

    public <T> void executeAsync(@NonNull ImpressionRequest<T> request) {
        // A request that is not ready is stored rather than sent. The runner re-sends it later.
        if (handleIfNotReady(request)) return;
        // Failures while building or scheduling are logged and reported, not thrown. executeSync
        // lets them propagate.
        try {
            var taskData = buildRequestPair(request);
            TaskExecutor.getInstance().getScheduler().execute(taskData.first, taskData.second, ExecutionType.BACKGROUND);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            ErrorReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
    }

    public <T> void executeSync(@NonNull ImpressionRequest<T> request) throws Exception {
        if (handleIfNotReady(request)) return;
        var taskData = buildRequestPair(request);
        TaskRunner.invokeAndNotify(taskData.first, taskData.second);
    }

    public final <T> boolean handleIfNotReady(@NonNull ImpressionRequest<T> request) {
        if (!initialized.get()) {
            putRequest(request);
            return true;
        }
        if (!isNetworkAllowed(request)) {
            putRequest(request);
            return true;
        }
        return false;
    }

    public final <T> boolean isNetworkAllowed(@NonNull ImpressionRequest<T> request) {
        // A request is let through when the SDK is online, or offline if the request itself is
        // always allowed.
        return SdkController.INSTANCE.getOnlineState().get() || request.isAlwaysAllowed();
    }

    public final <T> Pair<RequestCallable<T>, ResultCallback<HttpResponse<T>>> buildRequestPair(@NonNull ImpressionRequest<T> request) {
        RequestInfo<T> info = request.buildRequest();
        RequestCallable<T> callable = new RequestCallable<>(info, request.getResponseClass());
        // Direct executions use handleResponse, which stores retryable failures rather than
        // removing them.
        ResultCallback<HttpResponse<T>> callback = data -> handleResponse(request, info, data);
        return new Pair<>(callable, callback);
    }

    public final void installSecurityProvider(Context ctx) {
        // Request a TLSv1.2 context before installing the security provider
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
        }
        ProviderInstaller.installIfNeededAsync(ctx.getApplicationContext(), new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
                // On success the manager is marked initialized and stored requests are run 1 ms
                // later. The failure callback changes nothing.
                initializedOf(RequestManager.this).set(true);
                TaskExecutor.getInstance().getScheduler().scheduleDelayed(executorOf(RequestManager.this), null, 1, TimeUnit.MILLISECONDS, false, ExecutionType.BACKGROUND);
            }

            @Override
            public void onProviderInstallFailed(int i, Intent intent) {

            }
        });
    }

}
