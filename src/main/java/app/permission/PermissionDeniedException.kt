package app.permission

/** Thrown (or handed back) when a runtime permission the data sources need is missing. */
class PermissionDeniedException(message: String) : Exception(message)
