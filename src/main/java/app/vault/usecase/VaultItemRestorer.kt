/*
 * Takes items back out of the vault. restore first settles the destination, giving images and
 * videos with a blank original path a place in the public DCIM folder. It then moves the file from
 * its vault path to that destination and removes the item's database row. For items flagged as
 * coming from a content provider, it also registers the restored file with MediaStore through
 * addToMediaStore. That method checks the media permission, reuses any MediaStore row whose _data
 * column matches the path or else inserts one, and returns the row id.
 */
package app.vault.usecase

import android.content.ContentUris
import android.content.ContentValues
import android.os.Environment
import app.converter.MediaType
import app.logging.AppLogger
import app.media.AudiosErrors
import app.media.ImagesDataSource
import app.media.ImagesErrors
import app.media.MediaStoreHelper
import app.media.MediaStoreImagesDataSource
import app.media.StoragePermissions
import app.media.VaultFilesystem
import app.media.VideosErrors
import app.media.metadata.MetadataParser
import com.garlano.calculatorvault.domain.vault.VaultItem
import com.garlano.calculatorvault.datasources.filesystem.exceptions.FilesystemCopyException
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo
import exceptions.MediaStoreException
import java.io.File
import kotlin.NoWhenBranchMatchedException
import logging.ErrorFormatter
import logging.LogFactory as LogConfig
import vault.data.ContentVault
import vault.data.VaultDataSourceImpl

class VaultItemRestorer(
    private val vaultDataSource: ContentVault,
    private val filesystemDataSource: VaultFilesystem,
    private val imagesDataSource: ImagesDataSource,
    private val videosDataSource: StoragePermissions,
    private val audiosDataSource: MediaStoreHelper,
    private val metadataParser: MetadataParser,
    private val crashReporter: AppLogger,
) {
    /**
     * The three steps run in order with no rollback. A failed move throws before anything else
     * changes. A failure in the MediaStore step leaves the file already moved and its vault row
     * already deleted.
     */
    suspend fun restore(item: VaultItem) {
        val processedItem = if (item is VaultAudio || item is VaultDocument) {
            item
        } else {
            when (item) {
                is VaultImage -> {
                    crashReporter.logDebug("isBlank ${item.originalPath}")
                    if (item.originalPath.isBlank()) {
                        // Without a known original location the file goes back to the DCIM folder
                        val dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            .absolutePath
                        // copy leaves the passed item unchanged. For an image named cat.jpg, the
                        // new originalPath is the DCIM directory's absolute path with /cat.jpg
                        // appended. This copy, not the argument, is what the move, the row delete
                        // and the MediaStore step use.
                        item.copy(
                            originalPath = File(dcimPath, item.name).absolutePath,
                        )
                    } else {
                        item
                    }
                }

                is VaultVideo -> {
                    crashReporter.logDebug("isBlank ${item.originalPath}")
                    if (item.originalPath.isBlank()) {
                        // Without a known original location the file goes back to the DCIM folder
                        val dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            .absolutePath
                        // Same fallback as for images: a video named clip.mp4 lands at DCIM's
                        // absolute path plus /clip.mp4.
                        item.copy(
                            originalPath = File(dcimPath, item.name).absolutePath,
                        )
                    } else {
                        item
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        val vaultPath = processedItem.vaultPath
        // No emptiness check happens before the move. For audio, an empty path is rejected only
        // inside addToMediaStore, after the file has moved and the row is gone.
        val originalPath = processedItem.originalPath
        filesystemDataSource.logger.logDebug("restore -----------")
        // A false result from moveFile becomes FilesystemCopyException here. At this point the
        // item's vault row still exists.
        if (!filesystemDataSource.moveFile(File(vaultPath), File(originalPath), true)) {
            throw FilesystemCopyException("Could not restore vault file (do we have storage permissions?)")
        }

        (vaultDataSource as VaultDataSourceImpl).database.files.deleteFile(
            processedItem.id,
            when (processedItem) {
                is VaultAudio -> MediaType.AUDIO
                is VaultDocument -> MediaType.OTHER
                is VaultImage -> MediaType.IMAGE
                is VaultVideo -> MediaType.VIDEO
            },
        )

        // The flag is read from the original argument. The row id returned by addToMediaStore is
        // discarded, and a document yields 0 with no MediaStore work.
        if (item.fromContentProvider) {
            addToMediaStore(processedItem)
        }
    }

    /**
     * Each media branch follows the same sequence: permission check, empty-path check, lookup of
     * an existing row by _data, and only if none is found, an insert plus notifyChange on the
     * collection URI. Documents return 0.
     */
    suspend fun addToMediaStore(item: VaultItem): Long =
        item.run {
            when (item) {
                is VaultAudio -> {
                    // The permission check comes first, so a missing permission is reported even
                    // when originalPath is empty.
                    if (!audiosDataSource.hasPermission()) {
                        throw AudiosErrors.missingPermission.value
                    }
                    if (originalPath.isEmpty()) {
                        throw MediaStoreException("filePath cannot be empty", 1)
                    }
                    // Reuse the MediaStore entry if the file is already registered
                    val existingId = audiosDataSource.contentResolver.query(
                        audiosDataSource.collectionUri(),
                        arrayOf("_id"),
                        "_data = ?",
                        arrayOf(originalPath),
                        null,
                    )?.use { cursor ->
                        if (cursor.count != 0) {
                            // Only the first row is read if several share the path. A null _id
                            // counts as no match, and a null cursor from query also leads to an
                            // insert.
                            cursor.moveToFirst()
                            if (!cursor.isNull(0)) cursor.getLong(0) else null
                        } else {
                            null
                        }
                    }
                    if (existingId != null) {
                        existingId
                    } else {
                        val values = ContentValues()
                        values.put("_data", originalPath)
                        try {
                            val uri = audiosDataSource.contentResolver.insert(audiosDataSource.collectionUri(), values)
                            audiosDataSource.contentResolver.notifyChange(audiosDataSource.collectionUri(), null)
                            val logger = LogConfig.logger
                            if (logger.isLoggable(2)) {
                                logger.log(
                                    2,
                                    ErrorFormatter.tagOf(audiosDataSource),
                                    "Audios contentResolver.insert => ${uri != null}",
                                )
                            }
                            // parseId takes the last path segment, so a URI ending in /57 yields
                            // 57. An empty last segment gives -1, which is handled like a null
                            // URI.
                            val parseId = if (uri != null) ContentUris.parseId(uri) else -1L
                            if (uri == null || parseId == -1L) {
                                throw MediaStoreException("Unknown error inserting on MediaStore.Audio", 1)
                            }
                            parseId
                        } catch (e: Throwable) {
                            // Every failure in the insert block is wrapped once more into a
                            // MediaStoreException with code 1. This includes the
                            // MediaStoreException thrown just above.
                            throw MediaStoreException(e, 1)
                        }
                    }
                }
                is VaultDocument -> 0L
                is VaultImage -> {
                    // Metadata is read before the permission and empty-path checks run.
                    val imageMetadata = metadataParser.readImageMetadata(originalPath)

                    // Only this type's permission check, resolver and collection URI are used. Any
                    // other ImagesDataSource fails with ClassCastException.
                    val images = imagesDataSource as MediaStoreImagesDataSource
                    if (!images.hasPermission()) {
                        throw ImagesErrors.missingPermission.value
                    }
                    if (originalPath.isEmpty()) {
                        throw MediaStoreException("filePath cannot be empty", 3)
                    }
                    // Reuse the MediaStore entry if the file is already registered
                    val existingId = images.contentResolver.query(
                        images.collectionUri(),
                        arrayOf("_id"),
                        "_data = ?",
                        arrayOf(originalPath),
                        null,
                    )?.use { cursor ->
                        if (cursor.count != 0) {
                            cursor.moveToFirst()
                            if (!cursor.isNull(0)) cursor.getLong(0) else null
                        } else {
                            null
                        }
                    }
                    if (existingId != null) {
                        existingId
                    } else {
                        val values = ContentValues()
                        values.put("_data", originalPath)
                        // Unlike the audio and video branches, images also get a display name from
                        // the item's name, alongside the width and height from the parsed
                        // metadata.
                        values.put("_display_name", name)
                        values.put("width", imageMetadata.width)
                        values.put("height", imageMetadata.height)
                        // This insert is outside any try. Resolver exceptions propagate unchanged,
                        // and a null or unparseable URI becomes a plain RuntimeException.
                        val uri = images.contentResolver.insert(images.collectionUri(), values)
                        val logger = LogConfig.logger
                        if (logger.isLoggable(2)) {
                            logger.log(
                                2,
                                ErrorFormatter.tagOf(images),
                                "Images contentResolver.insert => ${uri != null}",
                            )
                        }
                        // The notification fires even when the insert returned null, before that
                        // case throws.
                        images.contentResolver.notifyChange(images.collectionUri(), null)
                        val parseId = if (uri != null) ContentUris.parseId(uri) else -1L
                        if (uri == null || parseId == -1L) {
                            throw RuntimeException("Unknown error inserting on MediaStore.Images")
                        }
                        parseId
                    }
                }
                is VaultVideo -> {
                    // Width, height and durationMillis from this metadata fill the new row. As
                    // with images, the metadata is read before the permission check.
                    val videoMetadata = metadataParser.readVideoMetadata(originalPath)
                    if (!videosDataSource.hasPermission()) {
                        throw VideosErrors.missingPermission.value
                    }
                    if (originalPath.isEmpty()) {
                        throw MediaStoreException("filePath cannot be empty", 4)
                    }
                    // Reuse the MediaStore entry if the file is already registered
                    val existingId = videosDataSource.contentResolver.query(
                        videosDataSource.collectionUri(),
                        arrayOf("_id"),
                        "_data = ?",
                        arrayOf(originalPath),
                        null,
                    )?.use { cursor ->
                        if (cursor.count == 0) {
                            // This branch tests the empty case first but gives the same result as
                            // the other lookups: the first row's _id, or null.
                            null
                        } else {
                            cursor.moveToFirst()
                            if (cursor.isNull(0)) null else cursor.getLong(0)
                        }
                    }
                    if (existingId != null) {
                        existingId
                    } else {
                        val values = ContentValues()
                        values.put("_data", originalPath)
                        values.put("width", videoMetadata.width)
                        values.put("height", videoMetadata.height)
                        values.put("duration", videoMetadata.durationMillis)
                        try {
                            val uri = videosDataSource.contentResolver.insert(videosDataSource.collectionUri(), values)
                            videosDataSource.contentResolver.notifyChange(videosDataSource.collectionUri(), null)
                            val logger = LogConfig.logger
                            if (logger.isLoggable(2)) {
                                logger.log(
                                    2,
                                    ErrorFormatter.tagOf(videosDataSource),
                                    "Videos contentResolver.insert => ${uri != null}",
                                )
                            }
                            val parseId = if (uri != null) ContentUris.parseId(uri) else -1L
                            if (uri == null || parseId == -1L) {
                                throw RuntimeException("Unknown error inserting on MediaStore.Video")
                            }
                            parseId
                        } catch (e: Throwable) {
                            // The RuntimeException for a null URI is thrown inside the try.
                            // Callers therefore see it, like any other insert failure, as a
                            // MediaStoreException with code 4.
                            throw MediaStoreException(e, 4)
                        }
                    }
                }
            }
        }
}
