/*
 * Web view client that passes request interception to redirectListener, runs the MRAID init after
 * each page load, and sends every URL navigation to the redirection helper. With no listener set,
 * interception returns null and the page-finished hook does nothing.
 */
package app.util2

import android.content.ComponentName
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bridge.MultiAdapter
import com.criteo.publisher.z_2

internal class MraidWebViewClient(
    private val bridge: ListAccess,
    private val componentName: ComponentName
) : WebViewClient() {

    var redirectListener: DocumentsView? = null

    private val redirection: UriOpener = z_2.b().provideRedirection()

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
        val url = request?.url?.toString() ?: ""
        return redirectListener?.interceptRequest(url)
    }

    override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
        return redirectListener?.interceptRequest(url ?: "")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val listener = redirectListener
        if (listener != null) {
            val presenter = listener as AttachFilePresenter
            val initAction = MraidAction(presenter, 2)
            // The init runs only when MRAID is enabled on the presenter.
            if (presenter.isMraidEnabled) initAction()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        redirection.openUri(url ?: "", componentName, MultiAdapter(this, 28))
        // Returning true keeps the web view from loading the URL itself, and a null URL is passed
        // on as an empty string.
        return true
    }
}
