/*
 * Inflates the document detail layout and finds each required view by id, grouping the
 * file-information views into a nested Information holder. Five of that panel's rows are bound
 * through FileDetailInformationBinding. A missing view stops inflation with a NullPointerException
 * that names the resource, so the layout and this class must keep the same ids.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import calculator.vault.hide.app.lock.photos.free.R
import databinding.FileDetailInformationBinding

/** View binding of layout fragment_document_detail: actions and the file-information panel. */
class FragmentDocumentDetailBinding private constructor(
    private val rootView: RelativeLayout,
    val back: ImageButton,
    val share: Button,
    val open: Button,
    val delete: Button,
    val restore: Button,
    val moveToFolder: Button,
    val fileDataContainer: LinearLayout,
    val information: Information,
) : ViewBinding {

    /**
     * Returns the inflated view itself, already cast to RelativeLayout in inflate.
     */
    override fun getRoot(): RelativeLayout = rootView

    /** The information panel: spinner, error text and the rows shown once the metadata is read. */
    class Information(
        val loading: ProgressBar,
        val errorMessage: TextView,
        val metadataContainer: LinearLayout,
        val fileName: FileDetailInformationBinding,
        val fileSize: FileDetailInformationBinding,
        val mimeType: FileDetailInformationBinding,
        val importedDate: FileDetailInformationBinding,
        val originalFilePath: FileDetailInformationBinding,
    )

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDocumentDetailBinding {
            // Inflating with attach set to false still lets parent supply layout params. The view
            // is added to parent by hand afterwards when asked, and a null parent makes
            // attachToParent do nothing.
            val view = inflater.inflate(R.layout.fragment_document_detail, parent, false)
            if (attachToParent) parent?.addView(view)
            // find's type comes from the constructor parameter each result is passed to, so a view
            // of a different class fails with a cast error at that call.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // row hands each row's root view to FileDetailInformationBinding.bind, which binds the
            // views inside that row.
            fun row(id: Int) = FileDetailInformationBinding.bind(find(id))
            // The inflated view is cast to RelativeLayout, so the layout's root element must be
            // one.
            return FragmentDocumentDetailBinding(
                view as RelativeLayout, find(R.id.back), find(R.id.share), find(R.id.open), find(R.id.delete),
                find(R.id.restore), find(R.id.move_to_folder), find(R.id.file_data_container),
                Information(
                    find(R.id.loading), find(R.id.error_message), find(R.id.metadata_container),
                    row(R.id.file_name), row(R.id.file_size), row(R.id.mime_type), row(R.id.imported_date), row(R.id.original_file_path),
                ),
            )
        }
    }
}
