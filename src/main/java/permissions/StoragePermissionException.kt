package permissions

/** Listing shared storage was refused because the storage permission is missing. */
class StoragePermissionException(message: String) : Exception(message)
