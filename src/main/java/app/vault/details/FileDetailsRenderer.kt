/*
 * Fills the file-details screen from a vault item and its parsed metadata. The single method
 * branches on the concrete metadata type and formats size, duration and import date through the
 * injected Formatter. It then switches the screen from its loading and error views to the metadata
 * container and writes one labelled row per field through FileDetailsFragment.bindRow. The view
 * comes from the inherited view() call and is cast to FileDetailsFragment, so binding assumes that
 * fragment is the attached view.
 */
package app.vault.details

import android.view.View
import app.base.BasePresenter as FragmentHolder
import app.vault.details.FileMetadataDialog as FileDetailsFragment
import app.vault.details.FileMetadataView as FileDetailsView
import app.logging.AppLogger
import app.media.metadata.AudioFileMetadata
import app.media.metadata.FileMetadata
import app.media.metadata.Formatter
import app.media.metadata.GenericFileMetadata
import app.media.metadata.ImageFileMetadata
import app.media.metadata.MetadataParser
import app.media.metadata.VideoFileMetadata
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import com.garlano.calculatorvault.domain.vault.VaultItem
import calculator.vault.hide.app.lock.photos.free.R

/**
 * Presenter for FileDetailsView built on FragmentHolder; the constructor argument 4 is passed
 * straight to that base class.
 */
class FileDetailsRenderer(
    val dispatchers: SchedulerProvider, val scope: CoroutineScopeHolder,
    val metadataParser: MetadataParser, private val metadataFormatter: Formatter,
    val crashReporter: AppLogger,
) : FragmentHolder<FileDetailsView>(4) {


    /**
     * Renders one item's details: the item supplies name, import timestamp and original path,
     * while the metadata supplies size, MIME type and the type-specific fields. A metadata object
     * matching none of the four branches leaves the view untouched. Rows that the chosen branch
     * does not bind, such as duration for images, are not changed by this call, so they keep
     * whatever state the layout or an earlier call gave them.
     */
    fun bindMetadata(item: VaultItem, metadata: FileMetadata) {

        when (metadata) {
            is AudioFileMetadata -> {
                // The cast throws ClassCastException if the attached view is not a
                // FileDetailsFragment. Each branch repeats the cast, so the same precondition
                // holds for every metadata type.
                val fragment = view() as FileDetailsFragment
                val name = item.name
                val fileSize = metadataFormatter.formatSize(metadata.fileSize)
                // Audio and video pass durationMillis to the formatter, and the duration row gets
                // the formatted text rather than the raw milliseconds.
                val duration = metadataFormatter.formatDuration(metadata.durationMillis)
                val importedDate = metadataFormatter.formatDate(item.importedTimestamp)
                var origPath = item.originalPath
                val mimeType = metadata.mimeType

                // Loading and error views are hidden before the rows are filled, so only the
                // metadata container is showing once the values are written.
                fragment.binding.loading.visibility = View.GONE
                fragment.binding.errorMessage.visibility = View.GONE
                fragment.binding.metadataContainer.visibility = View.VISIBLE
                FileDetailsFragment.bindRow(fragment.binding.fileName, R.string.TRANS_NAME, name)
                FileDetailsFragment.bindRow(fragment.binding.fileSize, R.string.TRANS_FILE_SIZE, fileSize)
                FileDetailsFragment.bindRow(fragment.binding.mimeType, R.string.TRANS_MIME_TYPE, mimeType)
                FileDetailsFragment.bindRow(fragment.binding.duration, R.string.TRANS_FILE_DURATION, duration)
                FileDetailsFragment.bindRow(fragment.binding.importedDate, R.string.TRANS_IMPORTED_DATE, importedDate)
                // A blank original path is shown as the "empty" placeholder text
                if (origPath.isBlank()) {
                    origPath = fragment.getString(R.string.TRANS_GENERAL_EMPTY)
                }
                FileDetailsFragment.bindRow(fragment.binding.originalFilePath, R.string.TRANS_ORIGINAL_PATH, origPath)
            }
            is GenericFileMetadata -> {
                // Generic files get the fewest rows, five in all: name, size, MIME type, imported
                // date and original path, with no duration or dimensions.
                val fragment = view() as FileDetailsFragment
                val name = item.name
                val fileSize = metadataFormatter.formatSize(metadata.fileSize)
                val importedDate = metadataFormatter.formatDate(item.importedTimestamp)
                var origPath = item.originalPath
                val mimeType = metadata.mimeType

                fragment.binding.loading.visibility = View.GONE
                fragment.binding.errorMessage.visibility = View.GONE
                fragment.binding.metadataContainer.visibility = View.VISIBLE
                FileDetailsFragment.bindRow(fragment.binding.fileName, R.string.TRANS_NAME, name)
                FileDetailsFragment.bindRow(fragment.binding.fileSize, R.string.TRANS_FILE_SIZE, fileSize)
                FileDetailsFragment.bindRow(fragment.binding.mimeType, R.string.TRANS_MIME_TYPE, mimeType)
                FileDetailsFragment.bindRow(fragment.binding.importedDate, R.string.TRANS_IMPORTED_DATE, importedDate)
                // isBlank also matches whitespace-only paths, so a path of three spaces shows the
                // placeholder as well.
                if (origPath.isBlank()) {
                    origPath = fragment.getString(R.string.TRANS_GENERAL_EMPTY)
                }
                FileDetailsFragment.bindRow(fragment.binding.originalFilePath, R.string.TRANS_ORIGINAL_PATH, origPath)
            }
            is ImageFileMetadata -> {
                val fragment = view() as FileDetailsFragment
                val name = item.name
                val fileSize = metadataFormatter.formatSize(metadata.fileSize)
                // Dimensions are built as plain text rather than through the formatter; width 1920
                // and height 1080 give "1920 x 1080".
                val dimensions = "${metadata.width} x ${metadata.height}"
                val importedDate = metadataFormatter.formatDate(item.importedTimestamp)
                var origPath = item.originalPath
                val mimeType = metadata.mimeType

                fragment.binding.loading.visibility = View.GONE
                fragment.binding.errorMessage.visibility = View.GONE
                fragment.binding.metadataContainer.visibility = View.VISIBLE
                FileDetailsFragment.bindRow(fragment.binding.fileName, R.string.TRANS_NAME, name)
                FileDetailsFragment.bindRow(fragment.binding.fileSize, R.string.TRANS_FILE_SIZE, fileSize)
                FileDetailsFragment.bindRow(fragment.binding.mimeType, R.string.TRANS_MIME_TYPE, mimeType)
                FileDetailsFragment.bindRow(fragment.binding.mediaDimensions, R.string.TRANS_IMAGE_DIMENSIONS, dimensions)
                FileDetailsFragment.bindRow(fragment.binding.importedDate, R.string.TRANS_IMPORTED_DATE, importedDate)
                if (origPath.isBlank()) {
                    origPath = fragment.getString(R.string.TRANS_GENERAL_EMPTY)
                }
                FileDetailsFragment.bindRow(fragment.binding.originalFilePath, R.string.TRANS_ORIGINAL_PATH, origPath)
            }
            is VideoFileMetadata -> {
                // Video binds seven rows, the most of any branch, combining the duration row used
                // for audio with the dimensions row used for images.
                val fragment = view() as FileDetailsFragment
                val name = item.name
                val fileSize = metadataFormatter.formatSize(metadata.fileSize)
                val duration = metadataFormatter.formatDuration(metadata.durationMillis)
                val dimensions = "${metadata.width} x ${metadata.height}"
                val importedDate = metadataFormatter.formatDate(item.importedTimestamp)
                var origPath = item.originalPath
                val mimeType = metadata.mimeType

                fragment.binding.loading.visibility = View.GONE
                fragment.binding.errorMessage.visibility = View.GONE
                fragment.binding.metadataContainer.visibility = View.VISIBLE
                FileDetailsFragment.bindRow(fragment.binding.fileName, R.string.TRANS_NAME, name)
                FileDetailsFragment.bindRow(fragment.binding.fileSize, R.string.TRANS_FILE_SIZE, fileSize)
                FileDetailsFragment.bindRow(fragment.binding.mimeType, R.string.TRANS_MIME_TYPE, mimeType)
                FileDetailsFragment.bindRow(fragment.binding.duration, R.string.TRANS_FILE_DURATION, duration)
                // Video reuses the image dimensions label, so both types show the same caption for
                // width and height.
                FileDetailsFragment.bindRow(fragment.binding.mediaDimensions, R.string.TRANS_IMAGE_DIMENSIONS, dimensions)
                FileDetailsFragment.bindRow(fragment.binding.importedDate, R.string.TRANS_IMPORTED_DATE, importedDate)
                if (origPath.isBlank()) {
                    origPath = fragment.getString(R.string.TRANS_GENERAL_EMPTY)
                }
                FileDetailsFragment.bindRow(fragment.binding.originalFilePath, R.string.TRANS_ORIGINAL_PATH, origPath)
            }
        }
    }


}
