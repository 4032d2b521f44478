/*
 * Maps one integer code from the companion object to a single MediaStore query piece: a content
 * URI, a projection array, a selection or sort string, or a PermissionDeniedException. Because the
 * class is a () -> Any, an instance can be passed straight to lazy(), as MediaStoreHelper and
 * StorageRepository do. The caller then casts the Any to the type that its code yields. Each
 * invoke builds a fresh value, and only the code decides which branch runs.
 */
package app.media

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.permission.PermissionDeniedException

/**
 * Any value that invoke does not match, including videoManagePermission, falls into its else
 * branch and yields a manage-storage PermissionDeniedException.
 */
class MediaQuery(
    private val type: Int
) : () -> Any {

    /**
     * Sort codes go through getSelection because they are also plain strings. For example,
     * MediaQuery(audioSort) returns an ORDER BY clause on DISPLAY_NAME, then TITLE, both
     * ascending. Each helper repeats the match on type, so a code has to appear both here and in
     * that helper's when to get its own value.
     */
    override operator fun invoke(): Any {

        return when(type) {
            audioUri -> getContentUri()
            audioIdProjection -> getProjection()
            audioProjection -> getProjection()
            audioSort -> getSelection()
            audioDataSelection -> getSelection()
            audioIdSelection -> getSelection()
            audioReadPermission -> getPermissionError()
            audioManagePermission -> getPermissionError()
            imageIdProjection -> getProjection()
            imageUri -> getContentUri()
            imageProjection -> getProjection()
            imageSort -> getSelection()
            imageDataSelection -> getSelection()
            imageIdSelection -> getSelection()
            imageReadPermission -> getPermissionError()
            imageManagePermission -> getPermissionError()
            videoIdProjection -> getProjection()
            videoProjection -> getProjection()
            videoSort -> getSelection()
            videoUri -> getContentUri()
            videoDataSelection -> getSelection()
            videoIdSelection -> getSelection()
            videoReadPermission -> getPermissionError()
            else -> getPermissionError()
        }
    }

    /**
     * audioProjection and imageProjection name the same columns that AudioCursorReader and
     * ImageCursorReader look up with getColumnIndexOrThrow. Dropping a column here makes that
     * lookup throw IllegalArgumentException for a cursor queried with this projection.
     */
    private fun getProjection() : Array<String> {
        return when(type) {
            audioProjection -> arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.DATA
            )
            audioIdProjection -> arrayOf(MediaStore.Audio.Media._ID)
            imageIdProjection -> arrayOf(MediaStore.Images.Media._ID)
            imageProjection -> arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DATA
            )
            videoIdProjection -> arrayOf(
                MediaStore.Video.Media._ID
            )
            // The video projection also carries DURATION and MIME_TYPE, which the audio and image
            // lists lack. The else branch returns the same full video list.
            videoProjection -> arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATA
            )
            else -> arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATA
            )
        }
    }

    /**
     * Each selection has exactly one ? placeholder, so the query that uses it must supply one
     * selection argument, either an id or a DATA path. Image and video sorts put the most recently
     * modified first, and audio sorts alphabetically.
     */
    private fun getSelection() : String {
        return when(type) {
            audioSort -> "${MediaStore.Audio.Media.DISPLAY_NAME} ASC, ${MediaStore.Audio.Media.TITLE} ASC"
            audioIdSelection -> "${MediaStore.Audio.Media._ID} = ?"
            audioDataSelection -> "${MediaStore.Audio.Media.DATA} = ?"
            imageSort -> "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
            imageIdSelection -> "${MediaStore.Images.Media._ID} = ?"
            imageDataSelection -> "${MediaStore.Images.Media.DATA} = ?"
            videoSort -> "${MediaStore.Video.Media.DATE_MODIFIED} DESC"
            videoIdSelection -> "${MediaStore.Video.Media._ID} = ?"
            videoDataSelection -> "${MediaStore.Video.Media.DATA} = ?"
            else -> "${MediaStore.Video.Media._ID} = ?"
        }
    }

    /**
     * On API 29 and up the URI is built for MediaStore.VOLUME_EXTERNAL; earlier versions use the
     * fixed EXTERNAL_CONTENT_URI. Any code other than audioUri or imageUri gets the video URI.
     */
    private fun getContentUri() : Uri {
        return when(type) {
            audioUri -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            imageUri -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
    }

    /**
     * Manage-permission messages depend on the API level. From API 30 they name
     * MANAGE_EXTERNAL_STORAGE and isExternalStorageManager, and below that they name
     * WRITE_EXTERNAL_STORAGE, matching the checks in MediaStoreHelper.hasStoragePermission. Each
     * read message names both the legacy permission and the media-specific one.
     */
    private fun getPermissionError() : PermissionDeniedException {
        return when(type) {
            audioReadPermission -> PermissionDeniedException("Permission READ_EXTERNAL_STORAGE or READ_MEDIA_AUDIO is required")
            audioManagePermission -> PermissionDeniedException(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) "Permissions for managing external storage are required (MANAGE_EXTERNAL_STORAGE and Environment.isExternalStorageManager())" else "Permission WRITE_EXTERNAL_STORAGE is required")
            imageReadPermission -> PermissionDeniedException("Permission READ_EXTERNAL_STORAGE or READ_MEDIA_IMAGES is required")
            imageManagePermission -> PermissionDeniedException(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) "Permissions for managing external storage are required (MANAGE_EXTERNAL_STORAGE and Environment.isExternalStorageManager())" else "Permission WRITE_EXTERNAL_STORAGE is required")
            videoReadPermission -> PermissionDeniedException("Permission READ_EXTERNAL_STORAGE or READ_MEDIA_VIDEO is required")
            else -> PermissionDeniedException(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) "Permissions for managing external storage are required (MANAGE_EXTERNAL_STORAGE and Environment.isExternalStorageManager())" else "Permission WRITE_EXTERNAL_STORAGE is required")
        }
    }

    /**
     * Codes run from 0 to 23 in three groups of eight: audio 0–7, image 8–15 and video 16–23. They
     * must stay distinct, because when takes the first branch that matches.
     */
    companion object {
        const val audioUri = 0
        const val audioIdProjection = 1
        const val audioProjection = 2
        const val audioSort = 3
        const val audioDataSelection = 4
        const val audioIdSelection = 5
        const val audioReadPermission = 6
        const val audioManagePermission = 7
        const val imageIdProjection = 8
        const val imageUri = 9
        const val imageProjection = 10
        const val imageSort = 11
        const val imageDataSelection = 12
        const val imageIdSelection = 13
        const val imageReadPermission = 14
        const val imageManagePermission = 15
        const val videoIdProjection = 16
        const val videoProjection = 17
        const val videoSort = 18
        const val videoUri = 19
        const val videoDataSelection = 20
        const val videoIdSelection = 21
        const val videoReadPermission = 22
        const val videoManagePermission = 23
    }

}
