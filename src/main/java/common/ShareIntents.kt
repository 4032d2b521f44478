package common

import android.content.Context
import android.content.Intent
import android.net.Uri
import roompassword.DocumentsView

/** Intents that share a text by SMS or by e-mail. */
object ShareIntents {
    @JvmStatic
    fun createIntent(context: Context, text: String?, via: DocumentsView): Intent = when (via) {
        DocumentsView.SMS -> Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text)
        DocumentsView.EMAIL -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(calculator.vault.hide.app.lock.photos.free.R.string.TRANS_ROOM_PASSWORD_TITLE))
            .putExtra(Intent.EXTRA_TEXT, text)
    }
}
