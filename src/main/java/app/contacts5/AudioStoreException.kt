package app.contacts5

/** Removing a moved audio file's row from the MediaStore failed. */
class AudioStoreException(cause: Throwable) : Exception(cause)
