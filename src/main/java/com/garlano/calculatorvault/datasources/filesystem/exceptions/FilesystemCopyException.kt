/*
 * Unchecked exception kept from code shrinking by @Keep; both constructors end in
 * RuntimeException's cause constructor, so it always carries a cause.
 */
package com.garlano.calculatorvault.datasources.filesystem.exceptions

import androidx.annotation.Keep

@Keep
class FilesystemCopyException : RuntimeException {
    /**
     * The text becomes a new Throwable used as the cause, so getMessage returns that cause's
     * toString, "java.lang.Throwable: " followed by the text, not the bare text.
     */
    constructor(message: String) : this(Throwable(message))
    constructor(cause: Throwable) : super(cause)
}
