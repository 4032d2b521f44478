/*
 * Rotates a vault photo by 90 degrees by changing only its EXIF orientation tag, so the pixels are
 * left as they are, then refreshes the pager on the main dispatcher. GIFs are refused.
 */
package app.photodetail

import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RotateImageJob(
    private val viewModel: PhotoDetailPresenter,
    private val imageWrapper: LoadResult
) {
    suspend fun run() {
        
        val photo = imageWrapper.photo
        val path = photo.vaultPath

        // Decode only the header to learn the image type
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        if (options.outMimeType == "image/gif") {
            throw RuntimeException("GIF rotation not supported")
        }

        val exif = ExifInterface(path)
        // When the tag is absent or undefined, it is set to normal first, so the rotation starts
        // from a known orientation.
        if (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) == 0) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1")
        }

        exif.rotate(90)
        // The tag is written to the file before the refresh, so the rebound page reads the new
        // orientation.
        exif.saveAttributes()

        delay(300L)

        withContext(viewModel.schedulerProvider.main) {
            RefreshPhotoPagerJob(viewModel).run()
        }
    }
}
