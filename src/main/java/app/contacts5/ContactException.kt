package app.contacts5

class ContactException : Exception {
    /**
     * kind is accepted but not stored; the message passes through unchanged.
     */
    constructor(message: String, kind: Int) : super(message)
    constructor() : super("You must call Presenter.attachView(...) before using the presenter")

    // Only kind 7 carries its own message; the others take the cause's text as Exception(cause) does
    constructor(e: Throwable?, kind: Int) : super(if (kind == 7) "Error getting advertising id" else e?.toString(), e)
}
