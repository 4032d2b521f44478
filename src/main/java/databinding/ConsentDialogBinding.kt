package databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import calculator.vault.hide.app.lock.photos.free.R

// View binding of layout consent_dialog (the privacy terms web page in a dialog).
class ConsentDialogBinding(val root: View) {
    val webView: WebView = root.findViewById(R.id.webView)
    val progress: View = root.findViewById(R.id.progress)

    companion object {
        fun inflate(inflater: LayoutInflater) = ConsentDialogBinding(inflater.inflate(R.layout.consent_dialog, null))
    }
}
