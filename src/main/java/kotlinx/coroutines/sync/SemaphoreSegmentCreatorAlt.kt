/*
 * Does the same construction as SemaphoreSegmentCreator but as a separate singleton. Each call
 * creates a new SemaphoreSegment from the start index and the previous segment, which may be null,
 * with 0 as the third argument.
 */
package kotlinx.coroutines.sync

class SemaphoreSegmentCreatorAlt private constructor() :
    Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    companion object {
        @JvmField
        val instance = SemaphoreSegmentCreatorAlt()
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
