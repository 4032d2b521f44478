package storage

/** The storage-permission screen as its presenter sees it. */
interface StoragePermissionView
