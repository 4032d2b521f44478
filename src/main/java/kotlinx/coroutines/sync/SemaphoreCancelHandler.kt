/*
 * Callback that ignores its Throwable argument and cancels state.owner on the segment. Kind 0 only
 * cancels, while any other kind first stores the owner through
 * GeneratedComponentHolder.stateUpdater.
 */
package kotlinx.coroutines.sync

class SemaphoreCancelHandler(
  private val segment: GeneratedComponentHolder,
  private val state: DocumentsView,
  private val kind: Int,
) : (Throwable?) -> Unit {
  override fun invoke(p1: Throwable?) {
      when (kind) {
          0 -> {
              segment.cancel(state.owner)
          }

          else -> {
              // Records the owner before releasing it.
              GeneratedComponentHolder.stateUpdater.set(segment, state.owner)
              segment.cancel(state.owner)
          }
      }
  }
}
