package usage

import android.graphics.BitmapFactory

/** Decides per image file whether the photo viewer may rotate it: only JPEG files, whose EXIF orientation can be rewritten. */
class UsageTracker {
    fun isRotationSupported(path: String): Boolean {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outMimeType == "image/jpeg"
    }
}
