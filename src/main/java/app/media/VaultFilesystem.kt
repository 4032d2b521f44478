/*
 * Moves files into a private vault directory under fresh random names and deletes files only
 * inside it. The move works as copy-then-delete. moveFile first creates the destination's parent
 * folders and logs diagnostics about the paths and their permissions, then copies. It deletes the
 * source only once the copy exists. moveToVault wraps moveFile and turns any failure into
 * FilesystemCopyException. newScreenshotPath only builds a fresh path in the external cache; it
 * creates the folder but not the file.
 */
package app.media

import android.content.Context
import logging.LogFactory
import app.logging.AppLogger
import logging.ErrorFormatter.tagOf
import com.garlano.calculatorvault.datasources.filesystem.exceptions.FilesystemCopyException
import java.io.File
import java.util.UUID

class VaultFilesystem(
    private val context: Context,
    private val vaultDirectory: File,
    val logger: AppLogger
) {

    /**
     * The guard is textual: it passes when path contains the vault directory's absolute path
     * anywhere in it. The Boolean result of delete is ignored.
     */
    fun deleteFile(path: String) {
        val vaultPath = vaultDirectory.absolutePath

        if (path.contains(vaultPath)) {
            val file = File(path)
            file.delete()
        } else {
            throw RuntimeException("Cannot delete files outside the vault directory")
        }
    }

    fun newScreenshotPath(): String {
        // externalCacheDir can be null, and File(null, "screenshots") then resolves relative to
        // the process working directory.
        val tmpFolder = context.externalCacheDir
        val folder = File(tmpFolder, "screenshots")
        folder.mkdirs()
        val fileName = UUID.randomUUID().toString()
        return File(folder, fileName).toString()
    }

    /**
     * Returns whether the destination exists after copying. Exceptions from copyTo are not caught
     * here and reach the caller.
     */
    fun moveFile(
        source: File,
        destination: File,
        allowOverwrite: Boolean
    ): Boolean {

        logger.logDebug("moveFile source ${source.absolutePath}")
        logger.logDebug("moveFile source exists ${source.exists()}")
        logger.logDebug("moveFile destination $destination")
        val parentFile = destination.parentFile

        // mkdirs returns false when the folders already exist, so a logged false does not mean
        // failure.
        val mkdirs = parentFile?.mkdirs()

        logger.logDebug("parentFile ${destination.parentFile}")
        logger.logDebug("mkdirs $mkdirs")
        val str = destination.absolutePath
        val list = str.split("/")

        // Empty segments and the final file name are dropped, so "/a/b/c" yields [a, b].
        val foldersList: MutableList<String> = list.filterIndexed { index: Int, str: String ->
            (str.isNotEmpty()) && (index < list.size - 1)
        }.toMutableList()

        // For each folder on the destination path, whether the path up to it exists
        val resultHashMap: HashMap<String, Boolean> = hashMapOf()
        // Builds each cumulative prefix path. For "/a/b/c.mp4", foldersList is [a, b], so it
        // checks "/a" and then "/a/b". Keys are folder names, so a repeated name keeps only the
        // last result.
        if (foldersList.size > 0) {
            for (i in foldersList.indices) {
                var folder = "/${foldersList[0]}"
                if (i >= 1) {
                    for (j in 1..i) {
                        folder += "/${foldersList[j]}"

                    }
                }
                resultHashMap[foldersList[i]] = File(folder).exists()
            }
        }

        logger.logDebug("moveFile allowOverwrite $allowOverwrite")

        logger.logDebug("moveFile canWriteDestination ${parentFile?.canWrite() ?: false}")
        logger.logDebug("moveFile canReadDestination ${parentFile?.canRead() ?: false}")
        logger.logDebug("moveFile canReadSource ${source.canRead()}")
        logger.logDebug("moveFile canWriteSource ${source.canWrite()}")
        logger.logDebug("moveFile foldersExistHashMap $resultHashMap")

        // copyTo throws NoSuchFileException for a missing source and FileAlreadyExistsException
        // when the destination exists and allowOverwrite is false.
        source.copyTo(destination, allowOverwrite)
        val copyResult = destination.exists()
        val copyLogWriter = LogFactory.current
        if (copyLogWriter.isLoggable(2)) {
            copyLogWriter.log(2, tagOf(this), "VaultFilesystem copy => $copyResult")
        }

        if (copyResult) {
            // The delete result is only logged, so true is still returned when the source could
            // not be removed.
            val deleteResult = source.delete()
            val deleteLogWriter = LogFactory.current
            if (deleteLogWriter.isLoggable(2)) {
                deleteLogWriter.log(2, tagOf(this), "VaultFilesystem delete source => $deleteResult")
            }
        }

        return copyResult
    }

    /**
     * A UUID name with no overwrite puts each file at a new vault path. Any exception from
     * moveFile is wrapped with its cause. A false result leaves no vault file and so throws as
     * well.
     */
    fun moveToVault(path: String): String {
        val file = File(path)
        val fileName = UUID.randomUUID().toString()
        val vaultFile = File(vaultDirectory, fileName)

        logger.logDebug("moveToVault -----------")
        val copyResult =
            runCatching { moveFile(file, vaultFile, false) }
        when {
            copyResult.isSuccess -> {
                if (vaultFile.exists()) {
                    return vaultFile.absolutePath
                } else {
                    throw FilesystemCopyException("Vault file doesn't exist after copy")
                }
            }
            else -> throw FilesystemCopyException(copyResult.exceptionOrNull()!!)
        }
    }
}
