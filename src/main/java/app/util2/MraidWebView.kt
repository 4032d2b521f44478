package app.util2

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bridge.MultiAdapter
import mraid.AdViewController as MraidController

/**
 * A base implementation of a [WebView] that is able to handle actions taken by web documents
 * using the mraid.js API.
 */
abstract class MraidWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /**
     * Holds the default controller until setWebViewClient replaces it.
     */
    var mraidController: MraidController = MultiAdapter(29)
        private set

    /** @see [WebView.setWebViewClient] */
    override fun setWebViewClient(client: WebViewClient) {
        // The old controller is idled before it is replaced, and the new one is bound to the
        // client before the WebView receives it.
        mraidController.onIdle()
        mraidController = createMraidController()
        mraidController.bindClient(client)
        super.setWebViewClient(client)
    }

    /**
     * Creates the implementation of the mraid functionality.
     */
    abstract fun createMraidController(): MraidController

    /** @see [WebView.onConfigurationChanged] */
    final override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Runs after the WebView has handled the change itself.
        mraidController.onConfigChanged(newConfig)
    }

}
