package common

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.greenrobot.eventbus.EventBus
import roompassword.DocumentsView
import vault.InviteSmsNotAvailableEvent

/**
 * Intents that share a text by SMS or by e-mail. With no SMS app, an [InviteSmsNotAvailableEvent] tells the
 * room password dialog, and the intent comes in a chooser, which shows that no app can take it.
 */
object ShareIntents {
    @JvmStatic
    fun createIntent(context: Context, text: String?, via: DocumentsView): Intent = when (via) {
        DocumentsView.SMS -> Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text).let { sms ->
            if (sms.resolveActivity(context.packageManager) != null) sms
            else Intent.createChooser(sms, null).also { EventBus.getDefault().post(InviteSmsNotAvailableEvent()) }
        }
        DocumentsView.EMAIL -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(calculator.vault.hide.app.lock.photos.free.R.string.TRANS_ROOM_PASSWORD_TITLE))
            .putExtra(Intent.EXTRA_TEXT, text)
    }
}
