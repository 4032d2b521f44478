/*
 * Builds a BlockInfo record for one ad shown in a WebView and reports it through RequestManager.
 * initialize must run first: it sets the AdWrapper, creates the BlockInfo and subscribes to the
 * user-consumed event, and many later methods read adView or impression. WebView callbacks fill in
 * the URL, HTML and tags. The JavaScript evaluations run as posted LoadTask instances, and their
 * replies come back through the static deliver methods, which release queued continuations. Event
 * entries pass from queueEntries through optional interceptor hooks to recordEntries and
 * queueImpressionEntry. That method either sends a request or holds it in impressionQueue until
 * onAdLoaded, onUserConsumed or release flushes it.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.features.samplead.SampleAdDataHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

// Tracks impressions, timeouts and destruction for one ad instance.
public class ImpressionTracker implements AdImpressionHandler {

	public AdWrapper adView;
	public AdListener2 listener;
	public BlockInfo impression;
	public AdEventListener3 interceptor;
	public final AdFormat adFormat;
	public AdFormatType callback;

	public EventBus sdkHandler;
	public Object adViewObject;
	public final long timeoutMillis = 150L;

	/**
	 * Set by the first onContentLoaded so that onWebViewReady runs once per tracker; release
	 * clears it.
	 */
	public final AtomicBoolean initialized = new AtomicBoolean(false);
	public final AtomicBoolean finishedFlag = new AtomicBoolean(false);
	/**
	 * Set by queueEntriesWithCallback; while true, onViewReady does nothing. onPause and release
	 * clear it.
	 */
	public final AtomicBoolean adLoadPending = new AtomicBoolean(false);
	/**
	 * Makes stopAndNotify do its work once; onPause resets it.
	 */
	public final AtomicBoolean stopped = new AtomicBoolean(false);
	public final AtomicBoolean autoStart;

	public final boolean shouldPreload;

	/**
	 * Read from the event config when the tracker is built and again on initAtomicFlagsAgain;
	 * ended is set only by onUserConsumed.
	 */
	public AtomicBoolean ducEnabled;
	public AtomicBoolean ended = new AtomicBoolean(false);

	/**
	 * Continuations waiting for the tag fetch in flight; applyLocationTags drains them.
	 */
	public MessageQueue2<SafeTaskRunner> tagQueue = new MessageQueue2<>();
	/**
	 * Continuations waiting for the HTML fetch in flight; setHtmlAndNotify drains them.
	 */
	public MessageQueue2<SafeTaskRunner> htmlQueue = new MessageQueue2<>();
	/**
	 * Outgoing requests held back until flushImpressionQueue sends them in insertion order.
	 */
	public MessageQueue2<ImpressionRequest> impressionQueue = new MessageQueue2<>();
	/**
	 * Lock and flag for the single HTML fetch in flight: fetchContentUrl sets it and
	 * setHtmlAndNotify clears it.
	 */
	public final AtomicBoolean jsCallbackRunning = new AtomicBoolean(false);
	/**
	 * Lock and flag for the single tag fetch in flight: fetchTagIfEmpty sets it and
	 * applyLocationTags clears it.
	 */
	public final AtomicBoolean tagCallbackRunning = new AtomicBoolean(false);
	public final Boolean shouldAutoRefresh;
	public AtomicBoolean loaded;
	public AdBlockCallback<Object> userConsumedSubscription;

	/**
	 * True only while duc is enabled and onUserConsumed has not fired yet; while true,
	 * recordImpression and queueImpressionEntry hold their requests instead of sending them.
	 */
	public boolean isEnded() {
		return ducEnabled.get() && !ended.get();
	}

	public ImpressionTracker(@NonNull AdFormat adFormat, @Nullable Object adViewObject, @NonNull EventBus sdkHandler, boolean shouldPreload, boolean autoStart, boolean shouldAutoRefresh) {
		this.adFormat = adFormat;
		this.adViewObject = adViewObject;
		this.sdkHandler = sdkHandler;
		this.shouldPreload = shouldPreload;
		this.autoStart = new AtomicBoolean(autoStart);
		loaded = new AtomicBoolean(false);
		this.shouldAutoRefresh = shouldAutoRefresh;
		// ducEnabled exists only after this call, and isEnded reads it.
		initAtomicFlags();
	}

	// Static entry points used by the task and callback classes.
	public static void deliverTagResult(ImpressionTracker tracker, SafeTaskRunner originalRunnable, String result) {
		tracker.applyLocationTags(originalRunnable, result);
	}

	public static void runSendParams(ImpressionTracker tracker, WeakReference<WebView> viewRef) {
		tracker.sendParamsIfReady(viewRef);
	}

	public static void runSendEntriesWithBlock(WeakReference<WebView> viewRef, List<ImpressionEvent> eventEntries, ImpressionTracker tracker, SafeTaskRunner originalRunnable, BlockInfo blockInfo, boolean isImpression, boolean fromAd) {
		tracker.sendEntriesWithBlock(viewRef, eventEntries, isImpression, fromAd, originalRunnable, blockInfo);
	}

	public static void runSendEntries(ImpressionTracker tracker, WeakReference<WebView> viewRef, List<ImpressionEvent> eventEntries, boolean isImpression, boolean fromAd, SafeTaskRunner originalRunnable) {
		tracker.sendEntries(viewRef, eventEntries, isImpression, fromAd, originalRunnable);
	}

	public static void runFetchTag(WeakReference<WebView> viewRef, ImpressionTracker tracker, SafeTaskRunner originalRunnable) {
		tracker.fetchTag(viewRef, originalRunnable);
	}

	public static void runSendSample(ImpressionTracker tracker, WeakReference<WebView> viewRef) {
		tracker.sendSampleIfNeeded(viewRef);
	}

	public static void runFinishIfRequested(ImpressionTracker tracker, boolean isImpression, WeakReference<WebView> viewRef, SafeTaskRunner originalRunnable) {
		tracker.finishIfRequested(isImpression, viewRef, originalRunnable);
	}

	public static void runFetchHtml(WeakReference<WebView> viewRef, ImpressionTracker tracker, SafeTaskRunner originalRunnable) {
		tracker.fetchHtml(viewRef, originalRunnable);
	}

	public static void runHideAdView(ImpressionTracker tracker) {
		tracker.hideAdView();
	}

	public static void runSendEntriesInternal(ImpressionTracker tracker, WeakReference<WebView> viewRef, List<ImpressionEvent> eventEntries, boolean isImpression, boolean fromAd, SafeTaskRunner originalRunnable) {
		tracker.sendEntriesInternal(viewRef, eventEntries, isImpression, fromAd, originalRunnable);
	}

	public static void runForwardEntries(WeakReference<WebView> viewRef, List<ImpressionEvent> eventEntries, ImpressionTracker tracker, SafeTaskRunner originalRunnable, BlockInfo blockInfo, boolean isImpression, boolean fromAd) {
		tracker.forwardEntries(viewRef, eventEntries, isImpression, fromAd, originalRunnable, blockInfo);
	}

	public static void runAttached(ImpressionTracker tracker, WeakReference<WebView> viewRef) {
		tracker.onAttached(viewRef);
	}

	public static void runPreloadSignals(ImpressionTracker tracker, WeakReference<WebView> viewRef) {
		tracker.sendPreloadSignals(viewRef);
	}

	public static void runFinishIfLoaded(ImpressionTracker tracker, boolean isImpression, WeakReference<WebView> viewRef, SafeTaskRunner originalRunnable) {
		tracker.finishIfLoaded(isImpression, viewRef, originalRunnable);
	}

	public static void deliverUrlResult(ImpressionTracker tracker, SafeTaskRunner originalRunnable, WeakReference<WebView> viewRef, String result) {
		tracker.setUrlAndNotify(originalRunnable, viewRef, result);
	}

	public static void runLoadBlank(WeakReference<WebView> viewRef, ImpressionTracker tracker, SafeTaskRunner originalRunnable) {
		tracker.loadBlankIfAvailable(viewRef, originalRunnable);
	}

	public static void runFetchLocation(WeakReference<WebView> viewRef, ImpressionTracker tracker, SafeTaskRunner originalRunnable) {
		tracker.fetchLocation(viewRef, originalRunnable);
	}

	public void initAtomicFlags() {
		ducEnabled = new AtomicBoolean(AHConfig.INSTANCE.getEvents().isEnabled("duc"));
	}

	public void initAtomicFlagsAgain() {
		initAtomicFlags();
	}

	private void onAttached(WeakReference<WebView> viewRef) {
		checkAndFetchContent(viewRef);
	}

	@Override
	public void onContentLoaded(@Nullable WeakReference<WebView> viewRef, @Nullable String html, boolean isLoadFinished) {
		// The html argument is stored as the impression URL, so impression must already exist
		// whenever html is non-empty.
		if (!TextUtils.isEmpty(html)) {
			impression.setUrl(html);
		}
		// Only the first call runs onWebViewReady; later calls go straight to the load check.
		if (!initialized.get()) {
			initialized.set(true);
			onWebViewReady(viewRef);
		}

		// Calls for partial loads stop here, after the one-time setup.
		if (!isLoadFinished) {
			return;
		}

		// Preload path: fetch the HTML and then emit SignalStep 17, and fetch the tag and then run
		// the preload sequence. Otherwise it checks for a sample and, if autoStart is on, sends
		// the params through the executor.
		if (shouldPreload) {
			fetchContentUrl(viewRef, new SafeTaskRunner(new SignalStep(17)));
			fetchTagIfEmpty(viewRef, new SafeTaskRunner(() -> {
				sendPreloadSignals(viewRef);
			}));
		} else {
			checkAndFetchContent(viewRef);
			if (autoStart.get()) {
				TaskExecutor.getInstance().execute(new SafeTaskRunner(() -> sendParamsIfReady(viewRef)));
			}
		}
	}

	private void sendPreloadSignals(WeakReference<WebView> viewRef) {
		// If the HTML is missing, the first fetch claims jsCallbackRunning, so the last
		// fetchContentUrl call waits in htmlQueue and its DispatchRunnable runs after that same
		// HTML reply. With the HTML already known, every step runs at once.
		fetchContentUrl(viewRef, new SafeTaskRunner(new SignalStep(15)));
		fetchTagIfEmpty(viewRef, new SafeTaskRunner(new SignalStep(16)));
		// Once the markup is preloaded too, the impression is sent.
		fetchContentUrl(viewRef, new SafeTaskRunner(new DispatchRunnable(this, viewRef, 1)));
	}

	private void sendParamsIfReady(WeakReference<WebView> viewRef) {
		// Needs a live WebView and an adView. ON_PARAMS_READY is posted before recordImpression,
		// and a JSONException from recording is only logged.
		if (viewRef != null && viewRef.get() != null && adView != null) {
			try {
				sdkHandler.post(AdEvent.ON_PARAMS_READY, impression);
				recordImpression(impression);
			} catch (JSONException e) {
				ErrorLogger.log(e);
			}
		}
	}

	private void sendSampleIfNeeded(WeakReference<WebView> viewRef) {
		// An empty entry list with fromAd true makes recordEntries send the whole impression once,
		// and its reply is then saved as a sample.
		if (SampleAdDataHandler.getInstance().shouldSendSample(impression)) {
			queueEntries(viewRef, new ArrayList<>(), false, true, null);
		}
	}

	public final void checkAndFetchContent(@Nullable WeakReference<WebView> viewRef) {
		if (viewRef != null && viewRef.get() != null && impression != null) {
			// A sample is considered only when the adWrapper reports no block, a loaded ad and a
			// supported format; the check is handed to TaskExecutor.
			if (adView != null && !adView.checkAdBlock(impression) && adView.isLoaded() && ClassAvailability.isSupported(adFormat)) {
				TaskExecutor.getInstance().execute(new SafeTaskRunner(() -> sendSampleIfNeeded(viewRef)));
			}
		}
	}

	@Override
	public void onUrlResolved(@Nullable WeakReference<WebView> viewRef, @NonNull String currentWebViewContent) {
		if (impression != null) {
			// The resolved content string becomes the tag, and the sample check is repeated with
			// it.
			impression.setTag(currentWebViewContent);
			checkAndFetchContent(viewRef);
		}
	}

	public final void fetchUrl(@Nullable WeakReference<WebView> viewRef, @NonNull SafeTaskRunner originalRunnable) {
		// A known URL or a gone view runs the continuation directly; otherwise LoadTask kind 2 is
		// posted. impression must be non-null whenever the view is alive, since its URL is read.
		if (viewRef == null || viewRef.get() == null || !TextUtils.isEmpty(impression.getUrl())) {
			TaskExecutor.getInstance().execute(originalRunnable);
		} else {
			ClassAvailability.post(new LoadTask(this, viewRef, originalRunnable, 2));
		}
	}

	private void fetchLocation(WeakReference<WebView> viewRef, SafeTaskRunner originalRunnable) {
		// Requires a live view; JsResultCallback carries the page's reply together with the
		// continuation.
		viewRef.get().evaluateJavascript("window.location.href", new ValueCallbackAdapter<>(new JsResultCallback(viewRef, this, originalRunnable)));
	}

	private void applyLocationTags(SafeTaskRunner originalRunnable, String deObfuscatedResult) {
		try {
			// optString gives an empty string for a missing ltag, so an empty location tag is
			// stored; only the literal "null", in any case, is skipped. The tag is stored only
			// when it is non-empty and not "null".
			if (impression != null && !WebViewUtils.isEmptyJson(deObfuscatedResult)) {
				JSONObject jsonObject = new JSONObject(deObfuscatedResult);
				String ltag = jsonObject.optString("ltag");
				if (!ltag.equalsIgnoreCase("null")) {
					impression.setLocationTag(ltag);
				}
				String tag = jsonObject.optString("tag", "");
				if (!TextUtils.isEmpty(tag) && !tag.equalsIgnoreCase("null")) {
					impression.setTag(tag);
				}
			}
		} catch (JSONException e) {
			ErrorLogger.log(e);
		}
		// This also runs after a parse error. The caller's continuation is appended after any
		// queued ones, all are handed to the executor in that order, and the flag is cleared so
		// the next fetchTagIfEmpty starts a new fetch.
		synchronized (tagCallbackRunning) {
			tagQueue.add(originalRunnable);
			for (int i = 0; i < tagQueue.size(); i++) {
				TaskExecutor.getInstance().execute(tagQueue.get(i));
			}
			tagQueue.clear();
			tagCallbackRunning.set(false);
		}
	}

	private void fetchHtml(WeakReference<WebView> viewRef, SafeTaskRunner originalRunnable) {
		viewRef.get().evaluateJavascript("window.getHtml();", new ValueCallbackAdapter<>(new JsEvalCallback(this, originalRunnable, 0)));
	}

	private void fetchTag(WeakReference<WebView> viewRef, SafeTaskRunner originalRunnable) {
		viewRef.get().evaluateJavascript("window.getTag();", new ValueCallbackAdapter<>(new JsEvalCallback(this, originalRunnable, 1)));
	}

	private void setUrlAndNotify(SafeTaskRunner originalRunnable, WeakReference<WebView> viewRef, String deObfuscatedResult) {
		// Without an impression the result is dropped, but the continuation still runs.
		if (impression == null) {
			TaskExecutor.getInstance().execute(originalRunnable);
			return;
		}

		// An empty reply falls back to the WebView's current URL, so viewRef must still hold the
		// view here.
		if (!TextUtils.isEmpty(deObfuscatedResult)) {
			impression.setUrl(deObfuscatedResult);
		} else {
			impression.setUrl(viewRef.get().getUrl());
		}
		TaskExecutor.getInstance().execute(originalRunnable);
	}

	private void setHtmlAndNotify(SafeTaskRunner originalRunnable, String deObfuscatedResult) {
		try {
			// Only the html field is taken: a missing field yields an empty string, and the
			// literal "null" is skipped.
			if (!WebViewUtils.isEmptyJson(deObfuscatedResult)) {
				JSONObject jsonObject = new JSONObject(deObfuscatedResult);
				String html = jsonObject.optString("html");
				if (impression != null && !html.equalsIgnoreCase("null")) {
					impression.setHtml(html);
				}
			}
		} catch (JSONException e) {
			ErrorLogger.log(e);
		}
		// Same drain as for tags: queued continuations run first, then this one, then the flag is
		// cleared.
		synchronized (jsCallbackRunning) {
			htmlQueue.add(originalRunnable);
			for (int i = 0; i < htmlQueue.size(); i++) {
				TaskExecutor.getInstance().execute(htmlQueue.get(i));
			}
			htmlQueue.clear();
			jsCallbackRunning.set(false);
		}
	}

	public final void fetchContentUrl(@Nullable WeakReference<WebView> viewRef, @NonNull SafeTaskRunner originalRunnable) {
		// With the HTML already known, or no impression, view or adView, there is nothing to
		// fetch, so the continuation runs at once.
		if (impression == null || !TextUtils.isEmpty(impression.getHtml()) || viewRef == null || viewRef.get() == null || adView == null) {
			TaskExecutor.getInstance().execute(originalRunnable);
		} else {
			// One fetch at a time. Example: two calls before the reply post one LoadTask kind 3
			// and queue one runnable, and both run when the reply arrives.
			synchronized (jsCallbackRunning) {
				if (jsCallbackRunning.get()) {
					htmlQueue.add(originalRunnable);
				} else {
					jsCallbackRunning.set(true);
					ClassAvailability.post(new LoadTask(this, viewRef, originalRunnable, 3));
				}
			}
		}
	}

	public final void fetchTagIfEmpty(@Nullable WeakReference<WebView> viewRef, @NonNull SafeTaskRunner originalRunnable) {
		if (impression == null || !TextUtils.isEmpty(impression.getTag())) {
			TaskExecutor.getInstance().execute(originalRunnable);
		} else {
			// A non-empty placement id from the adWrapper becomes the tag without asking the page.
			String placementId = adView != null ? adView.getPlacementId() : "";
			if (!TextUtils.isEmpty(placementId)) {
				impression.setTag(placementId);
				TaskExecutor.getInstance().execute(originalRunnable);
			} else if (viewRef == null || viewRef.get() == null || adView == null) {
				TaskExecutor.getInstance().execute(originalRunnable);
			} else {
				// Same single-flight scheme as fetchContentUrl, using tagQueue and LoadTask kind
				// 1.
				synchronized (tagCallbackRunning) {
					if (tagCallbackRunning.get()) {
						tagQueue.add(originalRunnable);
					} else {
						tagCallbackRunning.set(true);
						ClassAvailability.post(new LoadTask(this, viewRef, originalRunnable, 1));
					}
				}
			}
		}
	}

	@Override
	public void queueEntries(@Nullable WeakReference<WebView> viewRef, @NonNull List<ImpressionEvent> eventEntries, boolean isImpression, boolean fromAd, @Nullable SafeTaskRunner originalRunnable) {
		// For a GAM creative in the allowed list, the entries are dropped and originalRunnable is
		// not run.
		if (isGamBannerTracked()) {
			return;
		}
		if (viewRef == null || viewRef.get() == null) {
			TaskExecutor.getInstance().execute(originalRunnable);
			return;
		}
		// Impressions first hide the banner when auto refresh is on; the URL is then ensured
		// before SendEntriesTask kind 0 continues.
		if (isImpression) {
			hideBannerIfEnabled();
		}
		fetchUrl(viewRef, new SafeTaskRunner(new SendEntriesTask(this, viewRef, eventEntries, isImpression, fromAd, originalRunnable, 0)));
	}

	private void sendEntries(WeakReference<WebView> viewRef, List<ImpressionEvent> eventEntries, boolean isImpression, boolean fromAd, SafeTaskRunner originalRunnable) {
		dispatchEntries(viewRef, eventEntries, isImpression, fromAd, impression, originalRunnable);
	}

	private void sendEntriesInternal(WeakReference<WebView> viewRef, List<ImpressionEvent> eventEntries, boolean isImpression, boolean fromAd, SafeTaskRunner originalRunnable) {
		fetchTagIfEmpty(viewRef, new SafeTaskRunner(new SendEntriesTask(this, viewRef, eventEntries, isImpression, fromAd, originalRunnable, 3)));
	}

	public final void dispatchEntries(@Nullable WeakReference<WebView> viewRef, @NonNull List<ImpressionEvent> eventEntries, boolean isImpression, boolean fromAd, BlockInfo blockInfo, @Nullable SafeTaskRunner originalRunnable) {
		// Ad-originated entries skip the HTML fetch; others wait for the HTML so it can be copied
		// into blockInfo. In both cases a set interceptor receives blockInfo first, along with a
		// SendEntriesTask to resume.
		if (fromAd) {
			if (interceptor != null) {
				interceptor.onAdEvent(blockInfo, new SendEntriesTask(this, viewRef, eventEntries, isImpression, fromAd, originalRunnable, 1));
			} else {
				recordEntries(viewRef, eventEntries, isImpression, fromAd, blockInfo, originalRunnable);
			}
		} else {
			fetchContentUrl(viewRef, new SafeTaskRunner(() -> dispatchImpressionEntry(blockInfo, viewRef, eventEntries, isImpression, fromAd, originalRunnable)));
		}
	}

	private void dispatchImpressionEntry(BlockInfo blockInfo, WeakReference<WebView> viewRef, List<ImpressionEvent> eventEntries, boolean isImpression, boolean fromAd, SafeTaskRunner originalRunnable) {
		if (impression != null) {
			// Copies the fetched HTML onto the passed record, which is the impression itself when
			// called through sendEntries.
			blockInfo.setHtml(impression.getHtml());
		}
		if (interceptor != null) {
			interceptor.onAdEvent(blockInfo, new SendEntriesTask(this, viewRef, eventEntries, isImpression, fromAd, originalRunnable, 2));
		} else {
			// Without an interceptor, recording is followed by ResultCallbackTask kind 0, which
			// wraps originalRunnable.
			recordEntries(viewRef, eventEntries, isImpression, fromAd, blockInfo, new SafeTaskRunner(new ResultCallbackTask(this, isImpression, viewRef, originalRunnable, 0)));
		}
	}

	private void sendEntriesWithBlock(WeakReference<WebView> viewRef, List<ImpressionEvent> eventEntries, boolean isImpression, boolean fromAd, SafeTaskRunner originalRunnable, BlockInfo blockInfo) {
		recordEntries(viewRef, eventEntries, isImpression, fromAd, blockInfo, new SafeTaskRunner(new ResultCallbackTask(this, isImpression, viewRef, originalRunnable, 1)));
	}

	@Override
	public void queueEntriesWithCallback(@Nullable WeakReference<WebView> viewRef, @NonNull List<ImpressionEvent> eventEntries, @NonNull SafeTaskRunner safeRunnable) {
		// Marks a load as pending so onViewReady does not stop the tracker while these impression
		// entries are in progress.
		adLoadPending.set(true);
		queueEntries(viewRef, eventEntries, true, false, safeRunnable);
	}

	public final void recordEntries(@Nullable WeakReference<WebView> viewRef, @NonNull List<ImpressionEvent> eventEntries, boolean isImpression, boolean fromAd, BlockInfo blockInfo, @Nullable SafeTaskRunner safeRunnable) {
		if (isGamBannerTracked()) {
			return;
		}
		// Without a view, adView or impression nothing is recorded, but the continuation still
		// runs.
		if (viewRef == null || viewRef.get() == null || adView == null) {
			TaskExecutor.getInstance().execute(safeRunnable);
			return;
		}
		if (impression == null) {
			TaskExecutor.getInstance().execute(safeRunnable);
			return;
		}
		// blockInfo's fields overwrite the impression's, so values set by fetches or the
		// interceptor become the tracker's state.
		impression.setTag(blockInfo.getTag());
		impression.setLocationTag(blockInfo.getLocationTag());
		impression.setHtml(blockInfo.getHtml());
		impression.setUrl(blockInfo.getUrl());
		try {
			// Ad-originated data is sent once as the whole impression, and eventEntries is
			// ignored. Otherwise each entry gets its own copy of the impression holding that
			// single entry. Example: three entries send three requests, while an empty list sends
			// none but still runs the continuation.
			if (fromAd) {
				queueImpressionEntry(isImpression, fromAd, impression);
			} else {
				for (ImpressionEvent adEventEntry : eventEntries) {
					BlockInfo blockRequest = new BlockInfo(impression, impression.getImpressionId());
					blockRequest.addEntry(adEventEntry);
					queueImpressionEntry(isImpression, fromAd, blockRequest);
				}
			}
			TaskExecutor.getInstance().execute(safeRunnable);
		} catch (JSONException e) {
			ErrorLogger.log(e);
		}
	}

	public final void recordImpression(BlockInfo impressionRequest) throws JSONException {
		// The reply handler forwards a block verdict to the listener.
		ImpressionSignal request = new ImpressionSignal(impressionRequest, AdInfo3.class, (sink, response, reply) -> onImpressionReply(reply));
		// While the request is held, the debug log is also skipped; flushImpressionQueue sends the
		// request later.
		if (isEnded()) {
			impressionQueue.add(request);
			return;
		}
		recordNewImpression(impressionRequest);
		RequestManager.getInstance().executeAsync(request);
	}

	public final void queueImpressionEntry(boolean isImpression, boolean fromAd, BlockInfo impressionEventEntry) throws JSONException {
		// The third flag is false only for FullscreenImpressionTracker instances. The reply
		// handler stores a sample only for ad-originated entries.
		ImpressionEventRequest request = new ImpressionEventRequest(isImpression, fromAd, !(this instanceof FullscreenImpressionTracker), impressionEventEntry, AdInfo3.class,
				(sink, tag, adInfo) -> saveSample(fromAd, impressionEventEntry, sink, tag, adInfo));
		// Requests are held while isEnded is true. Non-impression entries are also held until
		// onAdLoaded sets loaded, while impression entries may go out before the ad loads.
		if (isEnded()) {
			impressionQueue.add(request);
			return;
		}
		if (!loaded.get() && !isImpression) {
			impressionQueue.add(request);
			return;
		}
		RequestManager.getInstance().executeAsync(request);
	}

	/** The server decides on the impression: a creative it flags is reported blocked. */
	private void onImpressionReply(@Nullable AdInfo3 reply) {
		// Needs a reply, its blocked flag and a listener; release clears the listener, so replies
		// arriving after it are ignored.
		if (reply != null && reply.blocked && listener != null) listener.onBlocked(reply.reasons);
	}

	@Override
	public void setListener(@NonNull AdListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void onViewReady(@Nullable WeakReference<WebView> viewRef) {
		// A pending load from queueEntriesWithCallback suppresses the stop.
		if (adLoadPending.get()) {
			return;
		}
		stopAndNotify(viewRef, null);
	}

	public final void stopAndNotify(@Nullable WeakReference<WebView> viewRef, @Nullable SafeTaskRunner originalRunnable) {
		// Only the first call after construction or onPause does the work; repeat calls just run
		// the continuation.
		if (stopped.get()) {
			TaskExecutor.getInstance().execute(originalRunnable);
			return;
		}
		stopped.set(true);

		if (listener != null) {
			listener.onStop();
		}

		// Non-banner formats tell the adWrapper the ad is destroyed. Banners with a live view
		// instead post LoadTask kind 0, which receives the continuation.
		if (adFormat != AdFormat.BANNER) {
			if (adView != null) {
				adView.onAdDestroyed();
			}
			TaskExecutor.getInstance().execute(originalRunnable);
		} else {
			if (viewRef == null || viewRef.get() == null) {
				TaskExecutor.getInstance().execute(originalRunnable);
			} else {
				ClassAvailability.post(new LoadTask(this, viewRef, originalRunnable, 0));
			}
		}
	}

	// Entry points for DelayedTask (kind 0 and the rest).
	static void initialize(ImpressionTracker tracker) { tracker.restoreVisibility(); }

	static void finish(ImpressionTracker tracker) { tracker.hideAdView(); }

	private void restoreVisibility() {
		// Only INVISIBLE is turned back to VISIBLE; a GONE view is left as it is.
		if (adView != null && adView.getAdView() != null && adView.getAdView().getVisibility() == View.INVISIBLE) {
			adView.getAdView().setVisibility(View.VISIBLE);
		}
	}

	private void hideAdView() {
		if (adView != null && adView.getAdView() != null) {
			adView.getAdView().setVisibility(View.INVISIBLE);
		}
	}

	public void loadBlankAndNotify(WeakReference<WebView> viewRef, SafeTaskRunner originalRunnable) {
		// Replaces the page with a blank document that defines AFMA_updateActiveView returning
		// null; viewRef must hold a live view.
		viewRef.get().loadDataWithBaseURL("about:blank", "<!doctype HTML><html><head><script>function AFMA_updateActiveView() { return null; }</script></head><body></body></html>", "text/html", "UTF-8", null);
		TaskExecutor.getInstance().execute(originalRunnable);
	}

	private void loadBlankIfAvailable(WeakReference<WebView> viewRef, SafeTaskRunner originalRunnable) {
		if (viewRef != null && viewRef.get() != null) {
			loadBlankAndNotify(viewRef, originalRunnable);
			return;
		}
		TaskExecutor.getInstance().execute(originalRunnable);
	}

	public final void onWebViewReady(@Nullable WeakReference<WebView> viewRef) {
		// SDK state is refreshed first because isGamBannerTracked reads the active config.
		SdkController.INSTANCE.refreshState();
		updateBlockInfo(viewRef);
		if (!isGamBannerTracked()) {
			loadWebViewContent(viewRef);
		}
	}

	public boolean isGamBannerTracked() {
		// True only when the adWrapper reports GAM, an SDK config and an impression exist, and the
		// creative id is in the allowed networks list. When true, queueEntries, recordEntries and
		// the content load in onWebViewReady are skipped.
		if (adView != null && adView.getAdSdk() == AdSdk.GAM && SdkController.INSTANCE.getActiveSdkConfig() != null && impression != null) {
			return SdkController.INSTANCE.getActiveSdkConfig().getAllowedNetworks().contains(impression.getCreativeId());
		} else {
			return false;
		}
	}

	private void finishIfLoaded(boolean isImpression, WeakReference<WebView> viewRef, SafeTaskRunner originalRunnable) {
		// Only impressions stop the tracker and then restore a hidden banner.
		if (isImpression) {
			stopAndNotify(viewRef, originalRunnable);
			showBannerIfNeeded();
		}
	}

	private void forwardEntries(WeakReference<WebView> viewRef, List<ImpressionEvent> eventEntries, boolean isImpression, boolean fromAd, SafeTaskRunner originalRunnable, BlockInfo blockInfo) {
		recordEntries(viewRef, eventEntries, isImpression, fromAd, blockInfo, originalRunnable);
	}

	private void finishIfRequested(boolean isImpression, WeakReference<WebView> viewRef, SafeTaskRunner originalRunnable) {
		// Same behaviour as finishIfLoaded.
		if (isImpression) {
			stopAndNotify(viewRef, originalRunnable);
			showBannerIfNeeded();
		}
	}

	public final void loadWebViewContent(@Nullable WeakReference<WebView> viewRef) {
		// Schedules onAttached, which is the sample check, on TaskExecutor when a view and an
		// impression exist.
		if (viewRef != null && viewRef.get() != null && impression != null) {
			TaskExecutor.getInstance().execute(new SafeTaskRunner(() -> onAttached(viewRef)));
		}
	}

	@Override
	public void onTimeout(long timeout) {
		// With an interceptor, the timeout is sent only after the interceptor hands back a record,
		// whose network placement is copied into the impression; otherwise it is sent at once.
		if (interceptor != null) {
			interceptor.onAdEvent(impression, blockInfo -> trackTimeout(timeout, blockInfo));
		} else {
			RequestManager.getInstance().executeAsync(new TimeoutEvent(timeout, impression));
		}
	}

	private void trackTimeout(long timeout, BlockInfo blockInfo) {
		try {
			// Any exception, including a null impression after release, is logged instead of
			// thrown.
			impression.setAdDetails(blockInfo.getNetworkPlacement());
			RequestManager.getInstance().executeAsync(new TimeoutEvent(timeout, impression));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public void setAdViewProvider(@NonNull AdWrapper adViewProvider) {
		this.adView = adViewProvider;
	}

	@Override
	public void onDestroyImpression() {
		// impression must be non-null; after release this call throws.
		impression.clearState();
	}

	public void recordNewImpression(BlockInfo impressionRequest) {
		// Logs only in debug mode, and the null checks print empty fields for a missing record.
		if (SdkController.INSTANCE.isDebugEnabled()) {
			ErrorLogger.log("Recorded New Impression - \n"
					+ " Impression UUID: " + (impressionRequest != null ? impressionRequest.getImpressionId() : "") + "\n"
					+ " AdNetwork: " + (impressionRequest != null ? impressionRequest.getAdSdk() : "") + "\n"
					+ " AdFormat: " + (impressionRequest != null ? impressionRequest.getAdFormat() : "") + "\n"
					+ " AdUnitId: " + (impressionRequest != null ? impressionRequest.getAdUnitId() : "") + "\n"
					+ " CreativeId: " + (impressionRequest != null ? impressionRequest.getCreativeId() : "") + "\n"
					+ " AdView Object HashCode: " + (adViewObject != null ? adViewObject.hashCode() : ""));
		}
	}

	@Override
	public void onTagLoaded() {
		// Replaces the impression with a new BlockInfo built from the current one; requests
		// already created still reference the old object.
		impression = new BlockInfo(impression);
	}

	public void setCallback(AdFormatType callback) {
		this.callback = callback;
	}

	@Override
	public void onPause() {
		// Re-arms stopAndNotify and onViewReady for the next showing; loaded and initialized keep
		// their values.
		finishedFlag.set(false);
		adLoadPending.set(false);
		stopped.set(false);
	}

	@Override
	public void onAdLoaded(@NonNull LoadResult<String> result) {
		if (impression != null) {
			// The loaded value becomes the ad unit id.
			impression.setAdUnitId(result.getValue());
		}
		loaded.set(true);
		// Held requests are flushed now, unless they are still waiting for onUserConsumed, which
		// then flushes them.
		if (isEnded()) {
			return;
		}
		flushImpressionQueue();
	}

	@Override
	public void release() {
		// Held requests are sent before clearing, unless they are still waiting on onUserConsumed,
		// in which case they are discarded.
		if (impressionQueue.size() > 0 && !isEnded()) {
			flushImpressionQueue();
		}
		adViewObject = null;
		listener = null;
		adView = null;
		finishedFlag.set(false);
		adLoadPending.set(false);
		impression = null;
		interceptor = null;
		initialized.set(false);
		// Unsubscribes with the stored callback before the reference is dropped.
		SdkController.INSTANCE.getEventBus().unsubscribe(userConsumedSubscription);
		userConsumedSubscription = null;
		if (sdkHandler != null) {
			sdkHandler = null;
		}
		impressionQueue.clear();
	}

	public final void updateBlockInfo(@Nullable WeakReference<WebView> viewRef) {
		if (impression == null) {
			return;
		}
		// adView must be set, because its values are read even without a view.
		if (viewRef != null && viewRef.get() != null) {
			impression.setAdDetails(adView.getAdDetails(viewRef.get()));
		}
		impression.setNetworkPlacement(adView.getNetworkPlacement());
		impression.setAdUnitId(adView.getAdUnitId());
		// adFormat feeds both the format and its name.
		impression.setCallback(callback);
		impression.setAdFormat(adFormat);
		impression.setFormatName(adFormat);
		impression.setAdSdk(adView.getAdSdk());
		impression.setAdUnitName(adView.getAdUnitName());
		impression.setMediationId(adView.getMediationId());
	}

	@Override
	public void setContentUrl(@Nullable String url) {
		if (impression == null) {
			return;
		}
		impression.setContentUrl(url);
		// Each call sends a GeoReportRequest with the updated record.
		RequestManager.getInstance().executeAsync(new GeoReportRequest(impression));
	}

	public static void noOp1() {
	}

	public static void noOp2() {
	}

	public static void noOp3() {
	}

	public static void ignoreImpressionResult(AdEventSink sink, String tag, AdInfo3 adInfo) {
	}

	public static void saveSample(boolean fromAd, BlockInfo blockInfo, AdEventSink sink, String tag, AdInfo3 adInfo) {
		// Only ad-originated entries are stored; the reply values are ignored.
		if (fromAd) {
			SampleAdDataHandler.getInstance().saveOrUpdateSample(blockInfo);
		}
	}

	public void initialize(@NonNull String adNetworkPlacement, @NonNull AdWrapper adViewProvider, @Nullable AdFormatType adType, AdEventListener3 eventInterceptor) {
		// The adWrapper must be set before the BlockInfo is built from the placement and the
		// adWrapper's mediation id.
		setAdViewProvider(adViewProvider);
		impression = new BlockInfo(adNetworkPlacement, adViewProvider.getMediationId());
		callback = adType;
		interceptor = eventInterceptor;
		// The subscription is kept so that release can unsubscribe it.
		userConsumedSubscription = new AdBlockCallback<>(AdEvent.ON_USER_CONSUMED, this::onUserConsumed);
		SdkController sdkController = SdkController.INSTANCE;
		sdkController.getEventBus().subscribeData(userConsumedSubscription);
		// With hiding enabled, a banner is hidden right away if auto refresh is on.
		if (sdkController.isHidingEnabled()) {
			hideBannerIfEnabled();
		}
	}

	public void showBannerIfNeeded() {
		if (adFormat != AdFormat.BANNER) {
			return;
		}
		// With hiding enabled the banner stays hidden; otherwise visibility is restored on the
		// posted thread.
		if (SdkController.INSTANCE.isHidingEnabled()) {
			return;
		}
		ClassAvailability.post(() -> restoreVisibility());
	}

	public void requestHideBanner() {
		hideBannerIfEnabled();
	}

	public void hideBannerIfEnabled() {
		if (adFormat != AdFormat.BANNER) {
			return;
		}
		// shouldAutoRefresh alone decides hiding here, independent of the SDK hiding setting.
		if (shouldAutoRefresh) {
			ClassAvailability.post(() -> hideAdView());
		}
	}

	public kotlin.Unit onUserConsumed(@Nullable Object data) {
		// Setting ended makes isEnded false from now on. If the ad is already loaded the held
		// requests go out now; otherwise onAdLoaded sends them.
		ended.set(true);
		if (loaded.get()) {
			flushImpressionQueue();
		}
		return kotlin.Unit.INSTANCE;
	}

	public void flushImpressionQueue() {
		impressionQueue.size();
		// Sends in insertion order, then empties the queue so that no request is sent twice.
		for (int i = 0; i < impressionQueue.size(); i++) {
			RequestManager.getInstance().executeAsync(impressionQueue.get(i));
		}
		impressionQueue.clear();
	}

	public static void deliverHtmlResult(ImpressionTracker tracker, SafeTaskRunner originalRunnable, String result) {
		tracker.setHtmlAndNotify(originalRunnable, result);
	}

	public static void runTrackTimeout(ImpressionTracker tracker, long timeout, BlockInfo blockInfo) {
		tracker.trackTimeout(timeout, blockInfo);
	}

	public static void runRestoreVisibility(ImpressionTracker tracker) {
		tracker.restoreVisibility();
	}
}
