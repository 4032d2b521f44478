/*
 * Turns the rows of an image MediaStore cursor into ImageInfo objects, and holds lazily built
 * permission-denied errors from MediaQuery. readImageItems resolves the column indices once. For
 * each row it first checks that the DATA file path can be read, then copies the size, dimensions
 * and dates. Each item carries both the filesystem path and a content URI made from the collection
 * URI plus the row id.
 */
package app.media

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.domain.model.ImageInfo
import java.io.File

object ImageCursorReader {

    val readPermissionError: Throwable by lazy { MediaQuery(MediaQuery.imageReadPermission).invoke() as Throwable }

    val writePermissionError: Throwable by lazy { MediaQuery(MediaQuery.imageManagePermission).invoke() as Throwable }

    fun readImageItems(cursor: Cursor, uri: Uri): ArrayList<ImageInfo> {
        val idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
        val displayNameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
        val titleCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)
        val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
        val widthCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)
        val heightCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)
        val dateAddedCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
        val dateModifiedCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
        val dataCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        val items = ArrayList<ImageInfo>()
        while (cursor.moveToNext()) {
            val id = cursor.getLong(idCol)
            var name = if (cursor.isNull(displayNameCol)) "" else cursor.getString(displayNameCol) ?: ""
            // TITLE is the fallback when DISPLAY_NAME is null or empty. A null TITLE then throws
            // NullPointerException through the !!, which ends the whole read.
            if (name.isEmpty()) name = (if (cursor.isNull(titleCol)) null else cursor.getString(titleCol))!!
            val dataPath = cursor.getString(dataCol)!!
            val dataFile = File(dataPath)
            // Rows whose file this process cannot read are skipped before their other columns are
            // read. The result can therefore be shorter than the cursor's row count: for example,
            // 10 rows with 2 unreadable paths give 8 items.
            if (!dataFile.canRead()) continue
            val size = cursor.getLong(sizeCol)
            val width = cursor.getLong(widthCol)
            val height = cursor.getLong(heightCol)
            val dateAdded = cursor.getLong(dateAddedCol)
            val dateModified = cursor.getLong(dateModifiedCol)
            val contentUri = ContentUris.withAppendedId(uri, id)
            val data = contentUri!!.toString()
            // Width and height are read as Long and narrowed with toInt to fit ImageInfo. The raw
            // path goes in before the content URI string.
            items.add(ImageInfo(id, name, size, width.toInt(), height.toInt(), dateAdded, dateModified, dataPath, data))
        }

        return items
    }

}
