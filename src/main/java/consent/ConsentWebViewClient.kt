/*
 * Web view client shared by several screens, where the id decides what the parent is and how the
 * client behaves. Ids 0 and 1 hide a progress bar when a page finishes: id 0 in a consent dialog
 * binding, id 1 in an activity's binding. Id 2 turns special consent URLs into calls on the parent
 * and sends other links outside the web view.
 */
package consent

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garlano.calculatorvault.screens.main.privacy.webpage.PrivacyWebpageActivity
import com.tappx.ads.f6_2
import databinding.ConsentDialogBinding

class ConsentWebViewClient(
    private val parent: Any,
    private val id: Int,
) : WebViewClient() {

    override fun onPageStarted(v: WebView?, url: String?, f: Bitmap?) {
        super.onPageStarted(v, url, f)
    }

    override fun onPageFinished(view: WebView, url: String) {
        when (id) {
            // The cast assumes the caller paired id 0 with a ConsentDialogBinding; any other
            // parent throws ClassCastException.
            0 -> (parent as ConsentDialogBinding).progress.visibility = View.GONE
            1 -> (parent as PrivacyWebpageActivity).binding.progress.visibility = View.GONE
            else -> super.onPageFinished(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        when (id) {
            2 -> {
                when {
                    "tappx://consent?yes" == url -> {
                        f6_2.c(parent as f6_2).g()
                        true
                    }
                    "tappx://consent?no" == url -> {
                        f6_2.c(parent as f6_2).f()
                        true
                    }
                    "tappx://close" == url -> {
                        f6_2.b(parent as f6_2)
                        true
                    }
                    else -> {
                        // Example: a plain web link starts an ACTION_VIEW intent and the method
                        // returns true, so the web view does not load it. A null or empty URL
                        // falls through to the default handling.
                        if (!TextUtils.isEmpty(url)) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            f6_2.d(parent as f6_2).startActivity(intent)
                        }
                        !TextUtils.isEmpty(url) || super.shouldOverrideUrlLoading(view, url)
                    }
                }
            }
            else -> super.shouldOverrideUrlLoading(view, url)
        }
}
