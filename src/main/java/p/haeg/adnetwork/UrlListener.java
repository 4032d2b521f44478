// Hears an ad WebView's clients: the URLs it loads, and when its page or renderer goes away.
package p.haeg.adnetwork;

import android.net.Uri;

import androidx.annotation.Nullable;

public interface UrlListener {
    void onUrl(@Nullable Uri url);

    void onUrlText(@Nullable String url);

    /** The page is gone (renderer died); the callable is released once the bridge has closed. */
    void onClose(@Nullable SafeCallable callable);

    void onDestroy();

    default void onUri(@Nullable Uri url) { onUrl(url); }

    default void onUrl(@Nullable String url) { onUrlText(url); }

    default void submit(@Nullable SafeCallable callable) { onClose(callable); }

    default void onWebViewReleased() { onDestroy(); }
}
