package app.media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.permissions.hasStoragePermission
import app.permissions.hasWritePermission
import com.garlano.calculatorvault.datasources.permissions.StorageContentType

/** MediaStore images collection: uri, projection and selections for import, restore and listing. */
open class MediaStoreImagesDataSource(val context: Context) : ImagesDataSource {
    val contentResolver: ContentResolver get() = context.contentResolver
    val contentUri: Uri by lazy { MediaQuery(MediaQuery.imageUri).invoke() as Uri }
    @Suppress("UNCHECKED_CAST")
    val projection: Array<String> by lazy { MediaQuery(MediaQuery.imageProjection).invoke() as Array<String> }
    val idSelection: String by lazy { MediaQuery(MediaQuery.imageIdSelection).invoke() as String }
    val pathSelection: String by lazy { MediaQuery(MediaQuery.imageDataSelection).invoke() as String }
    val sortOrder: String by lazy { MediaQuery(MediaQuery.imageSort).invoke() as String }

    fun contentUri(): Uri = contentUri
    fun collectionUri(): Uri = contentUri
    fun resolver(): ContentResolver = contentResolver
    fun hasPermission(): Boolean = hasStoragePermission(context, StorageContentType.IMAGES)
    fun hasWritePermission(): Boolean = context.hasWritePermission()
}
