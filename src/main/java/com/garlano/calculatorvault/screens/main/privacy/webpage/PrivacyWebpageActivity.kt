/*
 * Activity that shows the privacy policy page in a WebView. onCreate sets the layout, collects the
 * web view and progress view into a small holder, installs a ConsentWebViewClient and loads the
 * page. Both companion factories return the same explicit Intent.
 */
package com.garlano.calculatorvault.screens.main.privacy.webpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import calculator.vault.hide.app.lock.photos.free.R
import consent.ConsentWebViewClient

/** Shows the privacy policy web page. */
class PrivacyWebpageActivity : AppCompatActivity() {
    /**
     * Holds the two views found by id, so later code reaches them without looking them up again.
     */
    class Binding(val webView: WebView, val progress: View)

    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_webpage)
        binding = Binding(findViewById(R.id.webView), findViewById(R.id.progress))
        binding.webView.webViewClient = ConsentWebViewClient(this, 1)
        binding.webView.loadUrl("https://www.vault-publisher.example/mobile/privacy-policy/")
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, PrivacyWebpageActivity::class.java)
        fun createIntent(context: Context) = newIntent(context)
    }
}
