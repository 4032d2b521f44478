package errors

/** Thrown when a presenter is asked for its view while none is attached. */
class ViewNotAttachedException : IllegalStateException("No view attached to the presenter")
