package app.storagehost

/** The storage module object of the DI graph. */
class StorageModuleHost
