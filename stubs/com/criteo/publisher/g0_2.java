// Stand-in for a Criteo SDK internal (a safe runnable base) (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher;

public abstract class g0_2 implements Runnable {
    public abstract void a() throws Exception;

    @Override public void run() {
        try { a(); } catch (Exception e) { /* the SDK logs and drops it */ }
    }
}
