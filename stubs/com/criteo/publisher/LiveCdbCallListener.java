// Stand-in for Criteo's LiveCdbCallListener (a live bid request's answer): its once-only flag, the bid listener, the bid
// cache and the cached slot's key, under the short names the engine's merged code reads.
package com.criteo.publisher;

import com.criteo.publisher.model.CdbResponseSlot;

import java.util.concurrent.atomic.AtomicBoolean;

public class LiveCdbCallListener {
    public final AtomicBoolean k = new AtomicBoolean(false);
    public BidListener g;
    public final BidCache h;
    public final Object i;

    public LiveCdbCallListener(BidListener listener, BidCache cache, Object key) {
        g = listener;
        h = cache;
        i = key;
    }

    /** Hears of the bid: a slot (e) or none (f). */
    public interface BidListener {
        void e(CdbResponseSlot slot);

        void f();
    }

    /** The cached bids: a takes out the slot of a key, or null. */
    public interface BidCache {
        CdbResponseSlot a(Object key);
    }
}
