package databinding

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout dialog_chat_rooms_attach_file: the four file kinds to send and cancel. */
class AttachFileBinding(
    private val rootView: RelativeLayout,
    val attachFileLayout: LinearLayout,
    val cancelButton: ImageButton,
    val importAudio: LinearLayout,
    val importAudioButton: ImageButton,
    val importDocument: LinearLayout,
    val importDocumentButton: ImageButton,
    val importPhoto: LinearLayout,
    val importPhotoButton: ImageButton,
    val importVideo: LinearLayout,
    val importVideoButton: ImageButton,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
