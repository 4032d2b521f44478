package exceptions

/** A MediaStore insert or update failed while a file was put back on the device; code tells which step. */
class MediaStoreException : Exception {
    val code: Int

    constructor(message: String, code: Int) : super(message) {
        this.code = code
    }

    constructor(cause: Throwable, code: Int) : super(cause) {
        this.code = code
    }
}
