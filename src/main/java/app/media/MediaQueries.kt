/*
 * Turns every remaining row of a MediaStore video cursor into a VideoInfo list. Column indexes are
 * resolved once before the loop, then each row is read by index. The caller owns the cursor: this
 * code never closes it and reads from its current position to the end. Each item's content URI is
 * built from the collection the caller passes in, so the same code can serve whichever collection
 * the cursor was queried from.
 */
package app.media

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.domain.model.VideoInfo

private val imagesCollection by lazy {
    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
}

private val videosCollection by lazy {
    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
}

/**
 * Each getColumnIndexOrThrow throws IllegalArgumentException if the cursor's projection lacks that
 * column, so the query must include all ten columns.
 */
fun queryMediaItems(cursor: Cursor, collection: Uri): ArrayList<VideoInfo> {
    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
    val displayNameColumn =
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
    val titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)
    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
    val widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)
    val heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)
    val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
    val dateModifiedColumn =
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
    val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
    val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)

    val fileList = mutableListOf<VideoInfo>()

    // moveToNext starts from the cursor's current position, so rows already passed are skipped. A
    // fresh cursor yields every row, and an empty one yields an empty list.
    while (cursor.moveToNext()) {
        val id = cursor.getLong(idColumn)
        // A null DISPLAY_NAME becomes "" so that the title fallback below triggers.
        val name = (if (cursor.isNull(displayNameColumn)) null else cursor.getString(
            displayNameColumn
        )) ?: ""
        // Falls back to the title when there is no display name
        val displayName: String = (if (name.isEmpty()) {
            // If the display name is empty and TITLE is null, the !! throws NullPointerException.
            // An empty title passes through as "".
            if (cursor.isNull(titleColumn)) null else cursor.getString(titleColumn)
        } else name)!!
        val size = cursor.getLong(sizeColumn)
        // Width and height are read as longs and narrowed with toInt when the VideoInfo is built.
        val width = cursor.getLong(widthColumn)
        val height = cursor.getLong(heightColumn)
        val duration = cursor.getLong(durationColumn)
        val dateModified = cursor.getLong(dateModifiedColumn)
        val dateAdded = cursor.getLong(dateAddedColumn)
        val data = cursor.getString(dataColumn)

        // Appends the row id as the last path segment, so id 42 gives "<collection>/42".
        val contentUri =
            ContentUris.withAppendedId(collection, id)

        val videoInfo = VideoInfo(
            id,
            displayName,
            size,
            width.toInt(),
            height.toInt(),
            duration,
            dateModified,
            dateAdded,
            data!!,
            contentUri.toString()
        )

        fileList.add(videoInfo)
    }
    // The cast relies on mutableListOf producing a java.util.ArrayList on the JVM.
    return fileList as ArrayList<VideoInfo>
}
