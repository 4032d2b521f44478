/*
 * Shared, stateless factory that builds a new SemaphoreSegment from a start index and a possibly
 * null previous segment, always passing 0 as the third argument.
 */
package kotlinx.coroutines.sync

class SemaphoreSegmentCreator private constructor() :
    Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    companion object {
        @JvmField
        val instance = SemaphoreSegmentCreator()
    }

    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment {
        return p1.let {
            val startIndex = (p1)
            val previous = (p2)
            SemaphoreSegment(
                startIndex,
                previous, 0
            )
        }
    }
}
