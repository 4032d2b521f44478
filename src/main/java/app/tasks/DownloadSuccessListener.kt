package app.tasks

import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener

/** Hands a resolved download URL to the loader that shows it; kind tells the call sites apart. */
class DownloadSuccessListener(val kind: Int, private val onUri: (Uri) -> Unit) : OnSuccessListener<Uri> {
    override fun onSuccess(uri: Uri) = onUri(uri)
}
