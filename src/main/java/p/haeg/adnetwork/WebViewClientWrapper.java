/*
 * Wraps a WebViewClient so that URLs a WebView handles are reported to a UrlListener while each
 * overridden callback still reaches an optional delegate client. Each override runs the base
 * WebViewClient method, then the delegate if one is set; where a value is returned, the delegate's
 * answer replaces the base one. Most URL-bearing callbacks report to the listener before anything
 * else, as a String through onUrl or as a Uri through onUri. When the render process is gone, a
 * release is submitted to the listener that notifies it and detaches both clients from the
 * WebView. release() drops the delegate and listener, leaving only base behaviour.
 */
package p.haeg.adnetwork;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WebViewClientWrapper extends WebViewClient {
    /**
     * May be null, through the one-argument constructor or release(), so every use is
     * null-checked.
     */
    public UrlListener listener;

    public WebViewClient delegate;

    public WebViewClientWrapper(@Nullable WebViewClient delegate, @NonNull UrlListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    /**
     * Without a listener no URLs are reported and no release is scheduled when the render process
     * dies.
     */
    public WebViewClientWrapper(@Nullable WebViewClient delegate) {
        this.delegate = delegate;
    }

    public WebViewClient getDelegate() {
        return delegate;
    }

    /**
     * After this the wrapper behaves as a plain WebViewClient, but it stays installed on any
     * WebView.
     */
    public void release() {
        this.delegate = null;
        this.listener = null;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The base result is computed right away; a set delegate is asked at once and its answer
        // is what the WebView receives.
        boolean result = super.onRenderProcessGone(view, detail);
        if (delegate != null) {
            result = delegate.onRenderProcessGone(view, detail);
        }
        // Copied to a final local so the lambda below can capture it.
        final boolean handled = result;
        if (listener != null) {
            // The release is handed to the listener's submit, not run inline.
            listener.submit(new SafeCallable(() -> handleRenderProcessGone(handled, view, detail)));
        }
        // Returned without waiting for the submitted task.
        return result;
    }

    /**
     * The result passed in already holds the delegate's answer when a delegate is set.
     */
    private Boolean handleRenderProcessGone(boolean result, WebView view, RenderProcessGoneDetail detail) {
        // Detach the clients from the dead WebView shortly afterwards
        ClassAvailability.postDelayed(() -> releaseWebView(view), 10L);
        // The result is passed through unchanged.
        return result;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // A null request skips the report, but the base and delegate still get the error.
        if (request != null) {
            if (this.listener != null)
                this.listener.onUri(request.getUrl());
        }
        super.onReceivedError(view, request, error);
        if (delegate != null) {
            delegate.onReceivedError(view, request, error);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The deprecated error variant reports nothing to the listener.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (this.listener != null) {
            this.listener.onUrl(url);
        }
        // The base response is computed but discarded when a delegate is set; for example, base
        // null and delegate R yields R.
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, url);
        }
        return webResourceResponse;
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request != null) {
            if (this.listener != null) {
                this.listener.onUri(request.getUrl());
            }
        }
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
        // Reports a Uri where the String variant reports a String; otherwise the same
        // delegate-wins rule applies.
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, request);
        }
        return webResourceResponse;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.listener != null) {
            this.listener.onUrl(url);
        }
        // With a delegate its answer decides; true means the WebView does not load the URL itself.
        boolean result = super.shouldOverrideUrlLoading(view, url);
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request != null) {
            if (this.listener != null) {
                this.listener.onUri(request.getUrl());
            }
        }
        boolean result = super.shouldOverrideUrlLoading(view, request);
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view, request);
        }
        return result;
    }

    /** Entry point for DispatchTask into the release of a dead WebView. */
    static void releaseWebViewFor(WebViewClientWrapper wrapper, WebView view) { wrapper.releaseWebView(view); }

    private void releaseWebView(WebView view) {
        if (this.listener != null) {
            // The listener is notified before the clients are detached.
            this.listener.onWebViewReleased();
        }
        if (view != null) {
            // Detaching removes this wrapper too, so the WebView sends it no further callbacks.
            view.setWebViewClient(null);
            view.setWebChromeClient(null);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (delegate != null) {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Pure forward; no URL is reported for form resubmission or visited-history updates.
        super.onFormResubmission(view, dontResend, resend);
        if (delegate != null) {
            delegate.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Each loaded resource URL is reported before the base and delegate run.
        if (this.listener != null) {
            this.listener.onUrl(url);
        }
        super.onLoadResource(view, url);
        if (delegate != null) {
            delegate.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (this.listener != null) {
            this.listener.onUrl(url);
        }
        super.onPageCommitVisible(view, url);
        if (delegate != null) {
            delegate.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The page URL is reported at start, commit and finish alike, so one load can report the
        // same URL several times.
        if (this.listener != null) {
            this.listener.onUrl(url);
        }
        super.onPageFinished(view, url);
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.listener != null) {
            this.listener.onUrl(url);
        }
        super.onPageStarted(view, url, favicon);
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (request != null) {
            if (this.listener != null) {
                // Client certificate requests report only the host, through onUrl.
                this.listener.onUrl(request.getHost());
            }
        }
        super.onReceivedClientCertRequest(view, request);
        if (delegate != null) {
            delegate.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Auth requests report nothing and go to the base method, then the delegate.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
        if (delegate != null) {
            delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request != null) {
            if (this.listener != null) {
                // HTTP error responses report the request's Uri before forwarding.
                this.listener.onUri(request.getUrl());
            }
        }
        super.onReceivedHttpError(view, request, errorResponse);
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
        if (delegate != null) {
            delegate.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Base behaviour runs first, then the delegate receives the same handler.
        super.onReceivedSslError(view, handler, error);
        if (delegate != null) {
            delegate.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        // Safe-browsing hits are forwarded without a report to the listener.
        super.onSafeBrowsingHit(view, request, threatType, callback);
        if (delegate != null) {
            delegate.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        // Scale changes, redirect limits and unhandled keys are forwarded without reports.
        super.onScaleChanged(view, oldScale, newScale);
        if (delegate != null) {
            delegate.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
        if (delegate != null) {
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
        if (delegate != null) {
            delegate.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // As with URL overriding, the delegate's answer replaces the base result whenever a
        // delegate is set.
        boolean result = super.shouldOverrideKeyEvent(view, event);
        if (delegate != null) {
            return delegate.shouldOverrideKeyEvent(view, event);
        }
        return result;
    }
}
