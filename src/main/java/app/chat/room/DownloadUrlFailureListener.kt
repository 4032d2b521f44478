/*
 * Logs a failed download-URL lookup as a warning under the MessageAdapter tag, with the exception
 * attached; each kind branch writes the same message.
 */
package app.chat.room

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class DownloadUrlFailureListener(val kind: Int) : OnFailureListener {

    override fun onFailure(e: Exception) {
        if (kind == 0) {
            Log.w("MessageAdapter", "Getting download url was not successful.", e)
        } else if (kind == 1) {
            Log.w("MessageAdapter", "Getting download url was not successful.", e)
        } else {
            Log.w("MessageAdapter", "Getting download url was not successful.", e)
        }
    }
}
