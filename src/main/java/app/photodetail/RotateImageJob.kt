package app.photodetail

import android.graphics.BitmapFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RotateImageJob(
    private val viewModel: PhotoDetailViewModel,
    private val imageWrapper: LoadResult
) {
    suspend fun run() {
        
        val photo = imageWrapper.photo
        val path = photo.vaultPath

        // Decode only the header to learn the image type
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, no bitmap is returned; only the options' out fields are
        // filled.
        BitmapFactory.decodeFile(path, options)

        // A GIF throws before its EXIF data is touched, so the pager is not refreshed.
        if (options.outMimeType == "image/gif") {
            throw RuntimeException("GIF rotation not supported")
        }

        val exif = i1.h_2(path)
        if (exif.d() == 0) {
            exif.F("1")
        }

        exif.A()
        exif.B()

        delay(300L)

        withContext(viewModel.dispatchers.main) {
            RefreshPhotoPagerJob(viewModel).run()
        }
    }
}
