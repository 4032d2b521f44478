// Stand-in for com.android.support:exifinterface (not served here), which Picasso reads a file's EXIF
// orientation through: hands on to androidx's ExifInterface, the same class under its AndroidX name.
package android.support.media;

import java.io.IOException;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {
    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
