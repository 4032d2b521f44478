/*
 * Turns the rows of an audio MediaStore cursor into AudioInfo objects, and holds permission-denied
 * errors built lazily from MediaQuery. readAudioItems looks up each column index once by name,
 * then walks the cursor and builds each row's content URI by appending the row id to the
 * collection URI passed in.
 */
package app.media

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.domain.model.AudioInfo

object AudioCursorReader {

    /**
     * Built once on first access and then shared; the cast holds because the read-permission code
     * makes MediaQuery return a PermissionDeniedException.
     */
    val readPermissionError: Throwable by lazy { MediaQuery(MediaQuery.audioReadPermission).invoke() as Throwable }

    val writePermissionError: Throwable by lazy { MediaQuery(MediaQuery.audioManagePermission).invoke() as Throwable }

    fun readAudioItems(cursor: Cursor, uri: Uri): ArrayList<AudioInfo> {
        val idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
        val displayNameCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
        val titleCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
        val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
        val dateModifiedCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
        val dataCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
        val items = ArrayList<AudioInfo>()
        // moveToNext continues from the cursor's current position, so a cursor that has already
        // moved forward yields fewer items. An empty cursor gives an empty list.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(idCol)
            var name = if (cursor.isNull(displayNameCol)) "" else cursor.getString(displayNameCol) ?: ""
            // When DISPLAY_NAME is null or empty, TITLE is used instead. If TITLE is also null,
            // the !! throws NullPointerException and no list is returned.
            if (name.isEmpty()) name = (if (cursor.isNull(titleCol)) null else cursor.getString(titleCol))!!
            val size = cursor.getLong(sizeCol)
            val dateModified = cursor.getLong(dateModifiedCol)
            val data = cursor.getString(dataCol)!!
            val contentUri = ContentUris.withAppendedId(uri, id)
            items.add(AudioInfo(id, name, size, dateModified, data, contentUri.toString()))
        }

        return items
    }

}
