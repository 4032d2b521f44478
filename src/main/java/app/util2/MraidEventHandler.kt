/*
 * Feeds the results of MRAID requests back to the page and the AttachFilePresenter, and the kind
 * fixed at construction says which request an event answers. Kinds 0 and 1 expect an ErrorAction
 * or Success, kind 2 a URL string that is run on the executor, kind 3 a resize result, and the
 * rest report errors only. Events of any other type are ignored.
 */
package app.util2

internal class MraidEventHandler(
    private val controller: AttachFilePresenter,
    private val kind: Int
) : Function1<Any, Unit> {

    private val action: AdInteractor
        get() = controller.action

    override fun invoke(event: Any) {
        when (kind) {
            0, 1 -> {
                // Errors are reported the same way for both kinds
                if (event is ErrorAction) {
                    action.notifyError(event.message, event.action)
                }
                else if (event == Success) {
                    // On success, kind 0 closes the presenter. For kind 1 the page is told it
                    // expanded and the state becomes EXPANDED.
                    if (kind == 0) {
                        controller.close()
                    } else {
                        action.notifyMraidEvent("notifyExpanded")
                        controller.state = MraidState.EXPANDED
                    }
                }
            }
            2 -> {
                val url = event as String
                controller.executor.execute { controller.run(url) }
            }
            3 -> {
                // Resize
                (event as ResizeBase).let {
                    when (it) {
                        is ResizeError -> {
                            action.notifyError(it.message, "resize")
                            // Clearing the flag lets MraidAction's init apply a stored layout
                            // again.
                            controller.resizing = false
                        }
                        is ResizeSuccess -> {
                            action.notifyMraidEvent("notifyResized")
                            controller.resize(it.width, it.height, it.offsetX, it.offsetY)
                            controller.state = MraidState.RESIZED
                        }
                    }
                }
            }
            else /* 4 */ -> {
                // Only errors are reported
                if (event is ErrorAction) {
                    action.notifyError(event.message, event.action)
                }
            }
        }
    }
}
