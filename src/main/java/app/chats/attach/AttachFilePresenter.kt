package app.chats.attach

/** Holds the attach-file dialog while it is shown. */
class AttachFilePresenter(val scope: Any?) {
    var view: AttachFileView? = null
    val disposables = Disposables()

    fun requireView(): AttachFileView = view ?: throw IllegalStateException("The attach dialog is not shown")

    /** Work started for the dialog, stopped when it is destroyed. */
    class Disposables {
        private val actions = ArrayList<() -> Unit>()

        fun add(action: () -> Unit) {
            actions.add(action)
        }

        fun dispose() {
            actions.forEach { it() }
            actions.clear()
        }
    }
}
