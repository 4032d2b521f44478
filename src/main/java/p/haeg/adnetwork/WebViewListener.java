/*
 * Callback contract for a component that works on an ad WebView. It covers attaching the WebView,
 * receiving events, injecting scripts, applying lists of impression rules, reporting blocked and
 * allowed reasons, and clearing. WebViews are passed as WeakReferences, so implementations that
 * hold them do not keep them from being garbage-collected.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public interface WebViewListener {
    void onEvent(@Nullable String eventName);

    void attachWebView(@Nullable WeakReference<WebView> webView);

    void injectScript(@Nullable WeakReference<WebView> webView, @NonNull String javascriptScript);

    void applyRules(@Nullable WeakReference<WebView> webView, @NonNull List<ImpressionEvent> adSignalList, @NonNull SafeTaskRunner safeTaskRunner);

    /**
     * The two booleans are passed through as given with the signal list.
     */
    void applyBlockRules(@Nullable WeakReference<WebView> webView, @NonNull List<ImpressionEvent> adSignalList, boolean blockedSignals, boolean allowedSignals);

    /**
     * Unlike the attach, inject and rule methods, both reporting methods require a non-null
     * reference.
     */
    void reportBlockedReasons(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> blockReasons);

    void reportBlockedAndAllowed(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> blockReasons, @NonNull Set<AdBlockReason> blockSignals);

    void clear();
}
