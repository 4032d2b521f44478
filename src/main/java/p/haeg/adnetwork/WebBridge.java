/*
 * A WebView is adopted through setAdContainer (banners), checkAdView, onWebViewReady or
 * onAdViewClosed, each ending in initWebView. initWebView either loads at once through postLoad or
 * first polls the DOM in stages with scheduleStage and checkDomReady. Results come back through
 * schedule(): Chrome 85 or later uses scheduleTask, and older versions poll through
 * schedule(long), handleScript and handleEntries, which calls schedule() again and keeps the cycle
 * going. The enabled and skip flags, the scheduled futures, the executor and the retries, checks
 * and portAttempts counters are shared by all of these paths. destroy, reset,
 * clientCallback.onClose and onDestroy, and anExit each tear down part of this state.
 */
package p.haeg.adnetwork;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Connects an ad's WebView to the injected script. It swaps in wrapping web and chrome clients,
 * evaluates the script, and then reads results either over a WebMessage channel or by polling the
 * page. The enabled flag gates every evaluation. The skip flag makes the next loadScript a no-op
 * and blocks openPort and handleScript.
 */
public class WebBridge {
    /**
     * Nulled by destroy and clientCallback.onDestroy, so most users copy it to a local and check
     * it for null before calling it.
     */
    @Nullable
    public WebBridgeListener listener;
    /**
     * Wraps the page's original client; anExit puts the delegate back on the WebView before
     * releasing the wrapper.
     */
    @Nullable
    public WebViewClientWrapper webViewClient;
    @Nullable
    public AttachFilePresenter chromeClient;
    /**
     * portJs keeps the reply callback, and portAndroid is handed to the page in the "ge_request"
     * message; closePort closes both.
     */
    @Nullable
    public WebMessagePort portJs;
    @Nullable
    public WebMessagePort portAndroid;
    /**
     * Read from AHConfig events by setupScript; while it is null or empty, checkPage and
     * checkAdView adopt nothing, and jsReset(true) clears it.
     */
    public String script;
    public final AdFormat format;
    /**
     * The WebView currently served; needToInit decides when it is replaced, and several teardown
     * paths set it back to null.
     */
    @Nullable
    public WebView webView;
    @Nullable
    public AdWrapper wrapper;
    @Nullable
    public HierarchyListenerWrapper listenerWrapper;

    public final ViewGroup.OnHierarchyChangeListener childListener = new HierarchyListener(this);

    /**
     * destroy and clientCallback.onClose shut this pool down for good; after that scheduleTask,
     * schedule(long) and scheduleStage return without scheduling anything.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    //KEEP PENDING TASKS TO CANCEL IF NEEDED
    public final List<Future<?>> scheduled = new ArrayList<>();

    //IF RETRY FAILS N TIMES PER 20, USE DELAY FROM DELAYS_MS
    public int retries = 0;

    //RETRY CHECK IF JS HAS BEEN SET TO DOCUMENT
    public int checks = 0;

    /**
     * Cleared by reset, destroy and onClose and set again by jsReset; most steps check it before
     * touching the page.
     */
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Set when the WebView is switched and by reset, destroy and onClose; loadScript consumes it
     * by clearing it instead of evaluating, and jsReset clears it.
     */
    public final AtomicBoolean skip = new AtomicBoolean(false);

    // attempts made to open the message channel
    public int portAttempts = 0;

    /**
     * Comes from the constructor's async argument and makes initWebView wait for document content
     * before loading.
     */
    public final boolean onViewAdded;


    public WebView getWebView() {
        return webView;
    }

    /**
     * Returns true for the first WebView and for a different one (by equals), and false for null
     * or the same view. On a switch it sets skip, so the loadScript that follows only clears skip
     * and does not evaluate the script.
     */
    public final boolean needToInit(@Nullable WebView webView) {
        if (webView == null) return false;
        if (this.webView == null) {
            this.webView = webView;
        } else if (!this.webView.equals(webView)) {
            setJsEnabled(false);
            skip.set(true);
            this.webView = webView;
        } else return false;
        return true;
    }

    public final void attach(WebView webView) {
        // Both wrappers keep the existing clients as delegates and report URLs and close events to
        // clientCallback.
        webViewClient = new WebViewClientWrapper(webView.getWebViewClient(), clientCallback);
        chromeClient = new AttachFilePresenter((webView).getWebChromeClient(), clientCallback);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
    }

    public final void checkUserAgent(@Nullable WebView webView) {
        GlobalParams globalParams = GlobalParams.INSTANCE;
        // The user agent is captured once, from the first non-null WebView seen while it is
        // missing; isPortSupported parses it.
        if (globalParams.isUserAgentMissing() && webView != null) {
            globalParams.setUserAgent(webView.getSettings()
                    .getUserAgentString());
        }
    }

    public void setAdContainer(@NonNull AdWrapper wrapper) {
        this.wrapper = wrapper;
        // The script is refreshed before anything can be adopted, since checkPage and checkAdView
        // require a non-empty script.
        setupScript();
        // Only banners get the hierarchy listener and the immediate WebView lookup; for other
        // formats this method only stores the wrapper and the script.
        if (AdFormat.BANNER == format) {
            setupHierarchy();
            if (enabled.get() && script != null && wrapper.getAdView() != null) {
                WebView found = WebViewUtils.findWebViewIn(wrapper.getAdView());
                if (found != null) {
                    onAdLoaded(found);
                    initWebView(found);
                }
            }
        }
    }

    public final void setupScript() {
        SdkEvents container = AHConfig.INSTANCE.getEvents();
        script = container.getJsScript();
    }

    /**
     * jsReset(false) sets enabled and clears skip, then the next two lines reverse both, so the
     * bridge ends up disabled with skip set, its counters at zero and its pending tasks cancelled.
     */
    public void reset() {
        setJsEnabled(true);
        jsReset(false);
        enabled.set(false);
        skip.set(true);
    }

    public void destroy() {
        // The listener is dropped first, so tasks that are already running and read it find
        // nothing to call.
        listener = null;
        enabled.set(false);
        skip.set(true);
        for (int i = 0; i < scheduled.size(); i++) {
            if (scheduled.get(i) != null) {
                scheduled.get(i)
                        .cancel(true);
            }
        }
        // retryTask runs on TaskExecutor and is not in scheduled, so it is cancelled separately,
        // without interrupting it.
        if (retryTask != null && !retryTask.isDone()) {
            retryTask.cancel(false);
        }
        scheduled.clear();
        executor.shutdownNow();
        if (wrapper != null && wrapper.getAdView() != null) {
            if (listenerWrapper != null) {
                listenerWrapper.release();
                listenerWrapper = null;
            }
            wrapper.getAdView()
                    .setOnHierarchyChangeListener(null);
        }
        setJsEnabled(true);
        wrapper = null;
    }

    private void startDomCheck() {
        ClassAvailability.post(new ObjectTaskRunner(this, 0));
    }

    private void onDocReady() {
        WebBridgeListener callback = listener;
        if (callback != null) {
            callback.onReady();
        }
    }

    public final void setupHierarchy() {
        // Expects wrapper to be set already, as setAdContainer does just before calling this.
        if (wrapper.getAdView() == null) return;
        if (listenerWrapper != null) {
            listenerWrapper.release();
        }
        listenerWrapper = HierarchyListenerWrapper.create(childListener);
        // The old listener is removed before the new wrapper is installed around the shared
        // childListener.
        wrapper.getAdView()
                .setOnHierarchyChangeListener(null);
        wrapper.getAdView()
                .setOnHierarchyChangeListener(listenerWrapper);
    }

    public final boolean isPortSupported() {
        int version = WebViewUtils.parseChromeVersion(GlobalParams.INSTANCE.getUserAgent());
        // For example, a parsed version of 84 returns false, and results are then read by polling
        // instead of through the message channel.
        return version >= 85;
    }

    public ScheduledFuture<?> retryTask;

    /**
     * Does nothing while the SDK is disabled or no WebView is adopted. It also schedules a
     * BridgeTask for 2 seconds later and stores it in retryTask, replacing the previous handle, so
     * destroy can cancel only the latest one.
     */
    public final void schedule() {
        if (!SdkController.INSTANCE.isDisabled()) {
            if (webView != null) {
                if (isPortSupported()) {
                    scheduleTask();
                } else {
                    schedule(0L);
                }
                retryTask = TaskExecutor.getInstance()
                        .schedule(new SafeTaskRunner(new BridgeTask(this, 0)), 2, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Receives callbacks from the wrapped clients. Both URL callbacks go through runScript to
     * onEntries.
     */
    public final UrlListener clientCallback = new UrlListener() {
        @Override
        public void onUrl(@Nullable Uri url) {
            if (url != null) {
                runScript(url.toString());
            }
        }

        @Override
        public void onUrlText(@Nullable String url) {
            runScript(url);
        }

        // Tears down like destroy but keeps listener and wrapper. Without a WebView or a usable
        // channel the view is dropped and the callable released at once; otherwise the page is
        // asked to close its port first.
        @Override
        public void onClose(@Nullable SafeCallable callable) {
            enabled.set(false);
            skip.set(true);
            for (int i = 0; i < scheduled.size(); i++) {
                if (scheduled.get(i) != null) {
                    scheduled.get(i)
                            .cancel(true);
                }
            }
            scheduled.clear();
            executor.shutdownNow();
            if (wrapper != null && wrapper.getAdView() != null) {
                if (listenerWrapper != null) {
                    listenerWrapper.release();
                    listenerWrapper = null;
                }
                wrapper.getAdView()
                        .setOnHierarchyChangeListener(null);
            }
            if (webView == null || !isPortSupported()) {
                webView = null;
                if (callable != null) {
                    TaskExecutor.getInstance()
                            .release(callable);
                }
            } else {
                closeAndResetWebView(callable);
            }
        }

        @Override
        public void onDestroy() {
            if (webViewClient != null) {
                webViewClient.release();
                webViewClient = null;
            }
            if (chromeClient != null) {
                chromeClient.release();
                chromeClient = null;
            }
            if (listener != null) {
                listener.onDetach();
            }
            listener = null;
            wrapper = null;
        }
    };

    public final long next() {
        // retries is post-incremented, so each call counts. Calls 0 to 19 use DELAYS_MS[0] and
        // calls 20 to 39 use DELAYS_MS[1]; past the end of the array the last delay repeats.
        int size = Double.valueOf(Math.floor((double) retries++ / 20)).intValue();
        return RetryDelays.DELAYS_MS[Math.min(size, RetryDelays.DELAYS_MS.length - 1)];
    }

    /**
     * With a null callable the ports are closed here and webView is dropped, so the posted
     * passUserAgent returns at its null check. With a callable, webView is kept, so the page's
     * window.closePort() runs and its result goes to a ClosePortTask carrying the callable.
     */
    public final void closeAndResetWebView(@Nullable SafeCallable callable) {
        if (webView == null) return;
        if (callable == null) {
            closePort(null);
            webView = null;
        }
        ClassAvailability.post(() -> passUserAgent(callable));
    }

    private void anInit() {
        ClassAvailability.post(new ObjectTaskRunner(this, 2));
    }

    private void openPort() {
        // Needs an adopted WebView, enabled, and skip clear. On success any earlier ports are
        // closed first, and the page receives the second port in a "ge_request" message.
        if (webView != null && enabled.get() && !skip.get()) {
            WebMessagePort[] ports = webView.createWebMessageChannel();
            if (ports != null && ports.length >= 2) {
                closePort(null);
                portJs = ports[0];
                portAndroid = ports[1];
                WebMessage message = new WebMessage("ge_request", new WebMessagePort[]{portAndroid});
                webView.postWebMessage(message, Uri.EMPTY);
                portJs.setWebMessageCallback(new MessageCallback(this), new MainThreadHandler(LooperType.MAIN));
                return;
            }
            // channel not available yet, retry a limited number of times
            int attempts = portAttempts;
            if (attempts < 5) {
                portAttempts = attempts + 1;
                TaskExecutor.getInstance()
                        .executeDelayed(new SafeTaskRunner(new BridgeTask(this, 1)), 100, TimeUnit.MILLISECONDS);
            }
        }
    }

    public final void loadScript() {
        // A set skip is consumed here: this call only clears it, and the next call evaluates the
        // script.
        if (skip.get()) {
            skip.set(false);
        } else if (webView != null && enabled.get()) {
            WebSettings webSettings = this.webView.getSettings();
            // DOM storage and JavaScript are turned on before evaluating; the result goes to a
            // ScriptResultHandler in mode 0.
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            this.webView.evaluateJavascript(script, new ScriptCallback<>(new ScriptResultHandler(this, 0)));
        }
    }

    public final void jsReset(boolean fullReset) {
        if (fullReset) {
            script = null;
        }
        enabled.set(true);
        skip.set(false);
        for (int i = 0; i < scheduled.size(); i++) {
            // Only futures returned by the executor are added to scheduled, so no entry is null
            // here.
            scheduled.get(i)
                    .cancel(true);
        }
        scheduled.clear();
        // Zeroing the counters makes next() and nextStageDelay start again from their first
        // delays.
        retries = 0;
        checks = 0;
        WebBridgeListener callback = listener;
        if (callback != null) {
            callback.onReset();
        }
    }

    public void onWebViewReady(@Nullable WebView view) {
        // Acts only while enabled and for a WebView other than the current one; checkPage then
        // adopts it through initWebView.
        if (checkJsStatus(view)) {
            jsReset(false);
            onAdLoaded(view);
            checkPage(view);
        }
    }

    public final boolean checkJsStatus(@Nullable WebView webView) {
        return enabled.get() && webView != null && (this.webView == null || !this.webView.equals(webView));
    }

    private void evaluateWebLocation(String value) {
        WebBridgeListener callback = listener;
        if (callback != null) {
            callback.onLocation(new WeakReference<>(webView), value);
        }
    }

    private void passUserAgent(SafeCallable callable) {
        if (webView == null) return;
        webView.evaluateJavascript("window.closePort();", new ScriptCallback<>(new ClosePortTask(this, callable, 2)));
    }

    public boolean checkPage(@NonNull WebView webView) {
        if (enabled.get() && !TextUtils.isEmpty(script)) {
            // Returns whether initWebView adopted the view, which onAdViewClosed uses to decide
            // whether to restore the old view.
            return initWebView(webView);
        }
        return false;
    }

    private void onEntries(String data) {
        if (data != null && enabled.get() && webView != null) {
            WebBridgeListener callback = listener;
            if (callback != null) {
                // The URL from a client callback is first reported as a location with null and
                // false, then sent alone as a one-element set on TaskExecutor.
                callback.onLocation(new WeakReference<>(webView), null, false);
                Set<String> entries = new HashSet<>();
                entries.add(data);
                TaskExecutor.getInstance()
                        .execute(new SafeTaskRunner(() -> sendHtml(entries)));
            }
        }
    }

    private void onLocation(String data) {
        if (!WebViewUtils.isEmptyJson(data) && enabled.get()) {
            TaskExecutor.getInstance()
                    .execute(new SafeTaskRunner(() -> evaluateWebLocation(data)));
        }
        // The next polling run is scheduled with next()'s backoff delay whether or not the data
        // was empty.
        schedule(next());
    }

    private void cleanupWebView(SafeCallable callable) {
        closePort(callable);
        webView = null;
    }

    /**
     * The original clients are put back before the wrappers are released. Only a full exit with
     * channel support closes the page's port; runTertiaryTask passes false, so that path only
     * drops the view.
     */
    private void anExit(boolean full) {
        if (webViewClient != null) {
            if (webView != null) {
                webView.setWebViewClient(webViewClient.getDelegate());
            }
            webViewClient.release();
            webViewClient = null;
        }
        if (chromeClient != null) {
            if (webView != null) {
                webView.setWebChromeClient(chromeClient.getDelegate());
            }
            chromeClient.release();
            chromeClient = null;
        }
        if (webView == null) return;
        if (full && isPortSupported()) {
            closeAndResetWebView(null);
        } else {
            webView = null;
        }
    }

    private void onPortClosed(SafeCallable callable, String result) {
        TaskExecutor.getInstance()
                .execute(new SafeTaskRunner(() -> cleanupWebView(callable)));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public boolean checkAdView(@Nullable View adView) {
        if (adView == null) return false;
        if (enabled.get() && !TextUtils.isEmpty(script)) {
            WebView found = WebViewUtils.findWebViewIn(adView);
            // Returns true only when a WebView is found inside adView and is newly adopted.
            return initWebView(found);
        }
        return false;
    }

    public final boolean initWebView(WebView webView) {
        if (!needToInit(webView)) {
            return false;
        }
        // wait for the document content before loading when requested
        if (onViewAdded) {
            // The first stage runs after nextStageDelay, which also advances checks for the later
            // stages.
            scheduleStage(webView, 0, nextStageDelay());
        } else {
            postLoad(webView);
        }
        return true;
    }

    private void postRun(WebView webView, int delay) {
        ClassAvailability.post(new DelayedLoadTask(this, webView, delay, 1));
    }

    private void checkDomReady(WebView webView, int delay) {
        if (enabled.get() && webView != null) {
            // True once the head or the body has at least one child node; evaluateJavascript
            // returns the boolean as the string "true" or "false".
            String script = "(document.head && document.head.childNodes.length > 0 || document.body && document.body.childNodes.length > 0)";
            webView.evaluateJavascript(script, new ScriptCallback<>(s -> {
                if (s != null && s.equalsIgnoreCase("true")) {
                    postLoad(webView);
                } else {
                    // Each failed check schedules the next stage with a longer delay;
                    // scheduleStage refuses stages above 20, so the wait stops without loading
                    // once the count passes that.
                    scheduleStage(webView, delay + 1, nextStageDelay());
                }
            }));
        }
    }

    public final void runScript(@Nullable String data) {
        ClassAvailability.post(() -> onEntries(data));
    }

    private void sendHtml(Set<String> urls) {
        WebBridgeListener callback = listener;
        if (callback != null) {
            callback.onEntries(new WeakReference<>(webView), urls);
        }
    }

    @TargetApi(23)
    public final void scheduleTask() {
        // The task runs at once on this bridge's executor and is kept in scheduled so jsReset,
        // destroy and onClose can cancel it.
        if (executor.isShutdown()) return;
        ScheduledFuture<?> task = executor.schedule(new ObjectTaskRunner(this, 1), 0, TimeUnit.MILLISECONDS);
        scheduled.add(task);
    }

    public WebBridge(@NonNull WebBridgeListener listener, @NonNull AdFormat format, boolean async) {
        this.listener = listener;
        this.format = format;
        this.onViewAdded = async;
    }

    public final void setJsEnabled(boolean enabled) {
        ClassAvailability.post(new ToggleTask(6, this, enabled));
    }

    public final void closePort(@Nullable SafeCallable callable) {
        //TERMINATE
        if (portJs != null) {
            // The callback is removed before closing, so no reply reaches MessageCallback
            // afterwards; an IllegalStateException from either close is ignored.
            portJs.setWebMessageCallback(null);
            try {
                portJs.close();
            } catch (IllegalStateException e) {
            }
            portJs = null;
        }
        if (portAndroid != null) {
            try {
                portAndroid.close();
            } catch (IllegalStateException e) {
            }
            portAndroid = null;
        }
        // Resetting the count gives the next openPort its full 5 retries.
        portAttempts = 0;
        if (callable != null) {
            TaskExecutor.getInstance()
                    .release(callable);
        }
    }

    private void attachAndLoad(WebView webView) {
        attach(webView);
        loadScript();
    }

    private void send(JSONArray array) {
        WebBridgeListener callback = listener;
        if (callback != null) {
            callback.onEntries(new WeakReference<>(webView), array);
        }
    }

    public boolean onHtmlValuesEnded(@NonNull Set<String> values) {
        WebBridgeListener callback = listener;
        if (callback == null) return false;
        // Returns the listener's answer, or false when no listener is attached.
        return callback.onEntries(new WeakReference<>(webView), values);
    }

    public final void schedule(long delay) {
        if (executor.isShutdown()) return;
        // A polling run on the bridge's executor, kept in scheduled so it can be cancelled.
        ScheduledFuture<?> task = executor.schedule(new ObjectTaskRunner(this, 3), delay, TimeUnit.MILLISECONDS);
        scheduled.add(task);
    }

    public final void postLoad(@NonNull WebView webView) {
        ClassAvailability.post(() -> attachAndLoad(webView));
    }

    public final void onAdLoaded(Object obj) {
        if (wrapper != null) {
            // The wrapper is told first, then the listener.
            wrapper.onAdLoaded(obj);
        }
        WebBridgeListener callback = listener;
        if (callback != null) {
            callback.onLoaded();
        }
    }

    public void onAdViewClosed() {
        // jsReset(true) clears the script and setupScript loads it again before checkPage runs.
        jsReset(true);
        setupScript();
        WebBridgeListener callback = listener;
        if (callback != null) {
            callback.onClosed();
        }
        // The view is let go first, so that needToInit takes it as a new one and the script goes in again.
        WebView closedView = webView;
        webView = null;
        // If checkPage declines, for example because the closed view is null or the bridge is
        // disabled, the previous view is put back.
        if (!checkPage(closedView)) webView = closedView;
    }

    public final int nextStageDelay() {
        // For example, checks 0 gives SCRIPT_DELAYS_MS[0], checks 1 gives the next entry, and past
        // the end the last delay repeats until jsReset sets checks back to 0.
        int index = Math.min(checks, RetryDelays.SCRIPT_DELAYS_MS.length - 1);
        checks++;
        return RetryDelays.SCRIPT_DELAYS_MS[index];
    }

    private void handleScript() {
        try {
            // Polling step: asks the page for its entries, with the result going to a
            // ScriptResultHandler in mode 1; exceptions are swallowed.
            if (webView != null && enabled.get() && !skip.get()) {
                webView.evaluateJavascript("window.getEntries();", new ScriptCallback<>(new ScriptResultHandler(this, 1)));
            }
        } catch (Exception ignored) {

        }
    }

    public final void handleEntries(@Nullable String result) {
        try {
            if (webView != null && enabled.get() && !skip.get() && listener != null) {
                checkUserAgent(webView);
                // evaluateJavascript returns the string "null" when the script returns null or
                // undefined, so that case is skipped.
                if (result != null && !result.equalsIgnoreCase("null")) {
                    JSONObject object = new JSONObject(result);
                    // A missing location becomes an empty string and is still reported with true.
                    String location = object.optString("location", "");
                    listener.onLocation(new WeakReference<>(webView), location, true);
                    JSONArray entries = object.optJSONArray("entries");
                    if (entries != null) {
                        TaskExecutor.getInstance()
                                .execute(new SafeTaskRunner(() -> send(entries)));
                    }
                }
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        } finally {
            // schedule() runs in finally, so the next cycle is set up after a JSON error or a
            // skipped result as well; schedule itself stops when there is no WebView.
            schedule();
        }
    }

    public final void scheduleStage(@NonNull WebView webView, int stage, int delay) {
        if (webView == null) return;
        // Stages 0 to 20 are accepted; anything above ends the staged wait.
        if (stage > 20) return;
        if (executor.isShutdown()) return;
        ScheduledFuture<?> task = executor.schedule(new DelayedLoadTask(this, webView, stage, 0), delay, TimeUnit.MILLISECONDS);
        scheduled.add(task);
    }

    // Entry points for the task classes (ObjectTaskRunner, BridgeTask, DelayedLoadTask, ScriptResultHandler,
    // ClosePortTask, DispatchTask) into this bridge's steps.

    static void runPrimaryTask(WebBridge bridge) { bridge.onDocReady(); }

    static void runSecondaryTask(WebBridge bridge) { bridge.openPort(); }

    static void runTertiaryTask(WebBridge bridge) { bridge.anExit(false); }

    static void runDefaultTask(WebBridge bridge) { bridge.handleScript(); }

    static void handleLocation(WebBridge bridge, String location) { bridge.onLocation(location); }

    static void handleString(WebBridge bridge, String value) { bridge.evaluateWebLocation(value); }

    static void runCallable(WebBridge bridge, SafeCallable callable) { bridge.cleanupWebView(callable); }

    static void handleSet(WebBridge bridge, Set<String> urls) { bridge.sendHtml(urls); }

    static void portClosed(WebBridge bridge, SafeCallable callable, String result) { bridge.onPortClosed(callable, result); }

    static void postStage(WebBridge bridge, WebView webView, int stage) { bridge.postRun(webView, stage); }

    static void checkDom(WebBridge bridge, WebView webView, int stage) { bridge.checkDomReady(webView, stage); }

    static void clearPorts(WebBridge bridge, SafeCallable callable) { bridge.passUserAgent(callable); }

    static void runPostedScript(WebBridge bridge, String data) { bridge.onEntries(data); }

    static void attachWebView(WebBridge bridge, WebView webView) { bridge.attachAndLoad(webView); }
}
