/*
 * Lists the visible entries of one directory as DocumentInfo records, keeping only what
 * VisibleFileFilter accepts. Creation time is read through NIO basic attributes, and the other
 * fields come from java.io.File.
 */
package app.media

import android.content.Context
import android.os.Environment
import app.domain.model.DocumentInfo
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes

class FileScanner(
    val context: Context
) {

    val externalStorage: File = Environment.getExternalStorageDirectory()
    private val fileFilter = VisibleFileFilter()

    @Throws(IOException::class)
    fun listEntries(directory: File): List<DocumentInfo>? {
        // listFiles returns null for a non-directory or on an I/O error, and the ?. chain passes
        // that null to the caller. Sorting puts false before true, so !isDirectory places folders
        // first: "b/", "A.txt", "c.txt".
        return directory.listFiles(fileFilter)?.map { file ->
            DocumentInfo(
                name = file.name,
                absoluteFilePath = file.absolutePath,
                isDirectory = file.isDirectory,
                fileByteSize = file.length(),
                dateAdded = Files.readAttributes(file.toPath(), BasicFileAttributes::class.java).creationTime().toMillis(),
                dateModified = file.lastModified()
            )
        // Directories first, then by name
        }?.sortedWith(compareBy<DocumentInfo>({ !it.isDirectory }, { it.name.lowercase() }))
    }

}
