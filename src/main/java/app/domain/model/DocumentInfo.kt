package app.domain.model

/** A data class representing basic information about a document file found on the device. */
data class DocumentInfo(
    val name: String,
    val absoluteFilePath: String,
    val isDirectory: Boolean,
    val fileByteSize: Long,
    val dateAdded: Long, // Epoch millis
    val dateModified: Long // Epoch millis
)
