// Stand-in for an AppLovin SDK internal (here a latch-counting runnable) (called from app/consent2/ConsentFormLoader.kt; no app path reaches it).
package com.applovin.impl.sdk;

public class d0_2 implements Runnable {
    private final java.util.concurrent.CountDownLatch latch;

    public d0_2(int kind, Object owner, java.util.concurrent.CountDownLatch latch) { this.latch = latch; }

    @Override public void run() { latch.countDown(); }
}
