/*
 * A BaseError subtype that carries only a message, giving callers a distinct error type to catch.
 */
package app.errors

class MetadataNotFoundException(message: String) : BaseError(message)
