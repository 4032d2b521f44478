package app.errors

/** The app's own error type: an exception with a message. */
open class BaseError(message: String) : Exception(message)
