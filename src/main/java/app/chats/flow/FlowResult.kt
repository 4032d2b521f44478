package app.chats.flow

/** The outcome of a background chat operation. */
sealed class FlowResult<out T>

class FlowSuccess<out T>(val data: T) : FlowResult<T>()

class FlowFailure(val error: Throwable) : FlowResult<Nothing>()
