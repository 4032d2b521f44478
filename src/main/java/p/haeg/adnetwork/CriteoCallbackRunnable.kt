/*
 * A Runnable whose type picks the work. A type of 0 runs target as a DelayedTask. Any other value
 * treats target as a LiveCdbCallListener and calls g with the slot from h.a(i), or calls f() when
 * that slot is null.
 */
package p.haeg.adnetwork

import com.criteo.publisher.LiveCdbCallListener

class CriteoCallbackRunnable(obj: Any?, val type : Int) : java.lang.Runnable {
    val target: Any? = obj
    override fun run() {
        when(type){
            0-> (target as DelayedTask).run()

            else -> {

                var liveCdbCallListener = target as LiveCdbCallListener

                    // The branch runs only when k.compareAndSet(false, true) returns true, and g
                    // is cleared after either call.
                    if (liveCdbCallListener.k.compareAndSet(false, true)) {
                        var callback = liveCdbCallListener.g
                        var slot = liveCdbCallListener.h.a(liveCdbCallListener.i)
                        if (slot != null) {
                            callback.e(slot)
                        } else {
                            callback.f()
                        }
                        liveCdbCallListener.g = null
                    }
            }
        }

    }

}
