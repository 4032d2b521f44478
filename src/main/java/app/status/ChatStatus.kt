package app.status

/** The status a presenter last reported (set by the SendUpdateAction coroutines). */
class ChatStatus {
    var status: Any? = null
}
