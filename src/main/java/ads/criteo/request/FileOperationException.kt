/*
 * An IOException whose main constructor builds its message from a file, an optional second file
 * and an optional reason, so /a, /b and "exists" give "/a -> /b: exists". The other constructors
 * pass straight through to IOException.
 */
package ads.criteo.request

import java.io.File
import java.io.IOException

open class FileOperationException : IOException {

    constructor(
        file: File,
        otherFile: File? = null,
        reason: String? = null
    ) : super(
        StringBuilder(file.toString()).apply {
            if (otherFile != null) {
                append(" -> $otherFile")
            }
            if (reason != null) {
                append(": $reason")
            }
        }.toString()
    )

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(cause: Throwable?) : super(cause)
}
