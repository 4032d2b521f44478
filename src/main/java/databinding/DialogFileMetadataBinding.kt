/*
 * Binds the file-information dialog from its root view. bind finds the spinner, error text and
 * container, then hands each of seven row views to ActivityCapturePhotoBinding.bindInfoRow. The
 * constructor is private, so bind is the only way to get an instance.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityCapturePhotoBinding
import calculator.vault.hide.app.lock.photos.free.R

/** The file-information dialog (dialog_file_metadata): spinner, error text and one label/value row per fact. */
class DialogFileMetadataBinding private constructor(
    private val rootView: LinearLayout,
    val loading: ProgressBar,
    val errorMessage: TextView,
    val metadataContainer: LinearLayout,
    val fileName: ActivityCapturePhotoBinding,
    val fileSize: ActivityCapturePhotoBinding,
    val mimeType: ActivityCapturePhotoBinding,
    val duration: ActivityCapturePhotoBinding,
    val mediaDimensions: ActivityCapturePhotoBinding,
    val importedDate: ActivityCapturePhotoBinding,
    val originalFilePath: ActivityCapturePhotoBinding,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java call DialogFileMetadataBinding.bind(view) directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun bind(view: View): DialogFileMetadataBinding {
            // T is inferred from the constructor parameter each call fills. A missing id throws a
            // NullPointerException that names the resource, instead of leaving a null field.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The row is first found by id, so a missing row fails in find before bindInfoRow sees
            // it.
            fun row(id: Int) = ActivityCapturePhotoBinding.bindInfoRow(find(id))
            // Arguments are positional, and all seven rows share one type, so swapping two row ids
            // still compiles but shows facts under the wrong rows. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return DialogFileMetadataBinding(
                view as LinearLayout, find(R.id.loading), find(R.id.error_message), find(R.id.metadata_container),
                row(R.id.file_name), row(R.id.file_size), row(R.id.mime_type), row(R.id.duration),
                row(R.id.media_dimensions), row(R.id.imported_date), row(R.id.original_file_path),
            )
        }
    }
}
