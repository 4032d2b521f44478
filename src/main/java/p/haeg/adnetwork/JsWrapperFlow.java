// The JS blocker of one ad: puts the bridge on the ad's WebView and passes what the script reads to the impression handler.
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.adformat.AdFormat;

import org.json.JSONArray;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JsWrapperFlow implements WebBridgeListener, AdListener2 {
    @NonNull
    private final AdBlockListener listener;
    @NonNull
    private final WebBridge bridge;
    private volatile boolean blocked;
    @Nullable
    private AdImpressionHandler handler;

    public JsWrapperFlow(@NonNull AdBlockListener listener, @NonNull AdFormat format, @Nullable Object ad, @Nullable Object extra,
                         boolean enabled) {
        this.listener = listener;
        this.bridge = new WebBridge(this, format, format == AdFormat.BANNER);
    }

    /** Ties the blocker to the ad's wrapper (its container and details) and to the impression handler. */
    public void bindTo(@Nullable AdWrapper wrapper, @Nullable AdImpressionHandler handler) {
        this.handler = handler;
        if (handler != null) handler.setListener(this);
        if (wrapper != null) bridge.setAdContainer(wrapper);
    }

    public void start() {
        bridge.setupScript();
    }

    public void stop() {
        bridge.reset();
    }

    public void release() {
        handler = null;
        bridge.destroy();
    }

    /** The creative's WebView was found: the script is injected there. */
    public void attachWebView(@Nullable WebView webView) {
        if (webView != null) bridge.onWebViewReady(webView);
    }

    public void handleWebView(@Nullable WebView webView) { attachWebView(webView); }

    public void injectByWebView(@Nullable WebView webView) { attachWebView(webView); }

    public void loadWebView(@Nullable WebView webView) { attachWebView(webView); }

    public void onWebViewMobileAdsReady(@Nullable WebView webView) { attachWebView(webView); }

    /** The ad was force-closed after its time limit: the impression is told how long it was shown. */
    public void checkTimeout(long seconds) {
        if (handler != null) handler.onTimeout(seconds);
    }

    /** Blocked once a block was reported for this ad, unknown otherwise. */
    @NonNull
    public AdResult getResult() { return new AdResult(blocked ? AdStateResult.BLOCKED : AdStateResult.UNKNOWN); }

    /** True when the ad's content matched the special block list; the match is reported as the server's flag is, once per ad. */
    public boolean checkBlocked(@NonNull Set<String> matches) {
        if (!matches.isEmpty() && !blocked) onBlocked(null);
        return !matches.isEmpty();
    }

    /** True when the WebView shows a page listed in the block list; reported as a match of the pattern is. */
    public boolean checkBlocked(@NonNull WeakReference<WebView> ref, @NonNull Set<String> blockList) {
        WebView webView = ref.get();
        boolean found = webView != null && webView.getUrl() != null && blockList.contains(webView.getUrl());
        if (found && !blocked) onBlocked(null);
        return found;
    }

    @Override
    public void onStop() {
    }

    /** The server flagged the creative: the ad is reported blocked for the reasons it gave. */
    @Override
    public void onBlocked(@Nullable List<String> reasons) {
        Set<AdBlockReason> blockReasons = new HashSet<>();
        if (reasons != null) {
            for (String reason : reasons) {
                try {
                    blockReasons.add(AdBlockReason.valueOf(reason));
                } catch (IllegalArgumentException e) {
                    blockReasons.add(AdBlockReason.UNKNOWN);
                }
            }
        }
        if (blockReasons.isEmpty()) blockReasons.add(AdBlockReason.UNKNOWN);
        blocked = true;
        listener.onBlocked(new WeakReference<>(bridge.getWebView()), blockReasons);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onLoaded() {
        if (handler != null) handler.onTagLoaded();
    }

    /** The ad view closed: the bridge re-armed itself for the next ad shown in the same view. */
    @Override
    public void onClosed() {
        blocked = false;
        if (handler != null) handler.onDestroyImpression();
    }

    @Override
    public void onDetach() {
        listener.onTimeout();
    }

    @Override
    public void onLocation(@NonNull WeakReference<WebView> view, @Nullable String location) {
        onLocation(view, location, false);
    }

    @Override
    public void onLocation(@NonNull WeakReference<WebView> view, @Nullable String location, boolean fromScript) {
        if (handler == null) return;
        if (location != null) handler.onUrlResolved(view, location);
        else handler.onContentLoaded(view, null, fromScript);
    }

    @Override
    public boolean onEntries(@NonNull WeakReference<WebView> view, @NonNull Set<String> values) {
        if (handler == null) return false;
        handler.onContentLoaded(view, String.join("\n", values), true);
        return true;
    }

    @Override
    public void onEntries(@NonNull WeakReference<WebView> view, @NonNull JSONArray entries) {
        if (handler != null) handler.queueEntries(view, ImpressionEvent.fromJson(entries), false, false, null);
    }
}
