// Counts the raw (not yet decoded) values the enrichers receive, for the SDK's diagnostics.
package p.haeg.adnetwork

import java.util.concurrent.atomic.AtomicLong

object DataEnricherTracker {
    val tracked = AtomicLong()
    val trackedChars = AtomicLong()

    fun track(value: String?) {
        if (value.isNullOrEmpty()) return
        tracked.incrementAndGet()
        trackedChars.addAndGet(value.length.toLong())
    }
}
