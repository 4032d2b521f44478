/*
 * Gives the audio MediaStore query pieces and the storage permission checks through one object.
 * Each lazy property wraps a MediaQuery code and is computed on first read. The typed getters
 * below cast those Any values to Uri, Array<String> or String, and contentUri, contentUri() and
 * collectionUri() all return the same audio URI.
 */
package app.media

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import app.permissions.hasStoragePermission
import com.garlano.calculatorvault.datasources.permissions.StorageContentType

class MediaStoreHelper(
    val context: Context,
    val resolver: ContentResolver,
) {

    /**
     * From API 30, write access means all-files access, reported by
     * Environment.isExternalStorageManager. Below API 30 it means a granted
     * WRITE_EXTERNAL_STORAGE.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    val audioUri: Uri by lazy { MediaQuery(MediaQuery.audioUri).invoke() as Uri }
    /**
     * lazy(initializer) accepts a MediaQuery directly because it is a () -> Any. These properties
     * are therefore typed Any and are cast by the getters below.
     */
    val audioIdSelection by lazy(MediaQuery(MediaQuery.audioIdSelection))
    val audioDataSelection by lazy(MediaQuery(MediaQuery.audioDataSelection))
    val audioProjection by lazy(MediaQuery(MediaQuery.audioProjection))
    val audioIdProjection by lazy(MediaQuery(MediaQuery.audioIdProjection))
    val audioSort by lazy(MediaQuery(MediaQuery.audioSort))

    val contentResolver: ContentResolver get() = resolver
    val contentUri: Uri get() = audioUri
    /**
     * Each cast holds only because its paired code makes MediaQuery return that type. Pairing a
     * getter with the wrong code throws ClassCastException on first read.
     */
    @Suppress("UNCHECKED_CAST")
    val projection: Array<String> get() = audioProjection as Array<String>
    val idSelection: String get() = audioIdSelection as String
    val pathSelection: String get() = audioDataSelection as String
    val sortOrder: String get() = audioSort as String
    fun contentUri(): Uri = audioUri
    fun collectionUri(): Uri = audioUri
    /**
     * The two-argument call resolves to the imported top-level hasStoragePermission, checked for
     * StorageContentType.AUDIO, and not to the no-argument member above.
     */
    fun hasPermission(): Boolean = hasStoragePermission(context, StorageContentType.AUDIO)
    fun hasWritePermission(): Boolean = hasStoragePermission()

}
