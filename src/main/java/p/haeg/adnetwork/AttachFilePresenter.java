// The chrome client put on an ad's WebView: passes every call on to the client the ad had, and reports closing.
package p.haeg.adnetwork;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AttachFilePresenter extends WebChromeClient {
    /**
     * This is the client the WebView had before this one was set. It is null when the WebView had
     * none, or after release.
     */
    @Nullable
    private WebChromeClient delegate;
    @Nullable
    private UrlListener listener;

    public AttachFilePresenter(@Nullable WebChromeClient delegate, @NonNull UrlListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Nullable
    public WebChromeClient getDelegate() { return delegate; }

    /**
     * After release every callback falls back to WebChromeClient's own behaviour, and
     * onCloseWindow reports nothing.
     */
    public void release() {
        delegate = null;
        listener = null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Without a delegate the base class's default handling runs.
        if (delegate != null) delegate.onProgressChanged(view, newProgress);
        else super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return delegate != null ? delegate.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onCloseWindow(WebView window) {
        // The previous client sees the close first, and only then is the listener told, so the
        // WebView is reported destroyed after its own client has handled the close.
        if (delegate != null) delegate.onCloseWindow(window);
        if (listener != null) listener.onDestroy();
    }
}
