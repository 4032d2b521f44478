// The poll times measured for one poller key, stored so the next poll starts after the usual wait.
package p.haeg.adnetwork

class CachedDuration(private val times: MutableList<Long> = mutableListOf()) {
    /** The average recorded time, or null with none recorded (the caller's default is then used). */
    fun duration(default: Long): Long? = if (times.isEmpty()) null else times.average().toLong()

    /** Keeps the last 10 times. */
    fun record(timeTaken: Long) {
        times.add(timeTaken)
        if (times.size > 10) times.removeAt(0)
    }
}
