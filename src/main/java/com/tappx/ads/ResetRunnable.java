/*
 * When run, resets the scheduler's next refresh time to 0 and then, if a listener is set, tells it
 * that a refresh is due.
 */
package com.tappx.ads;

public final class ResetRunnable implements Runnable {
    public ResetRunnable(RefreshScheduler adapter) {
        owner = adapter;
    }

    @Override
    public void run() {
        RefreshScheduler.setNextRefresh(owner, 0L);

        if (RefreshScheduler.getListener(owner) != null) {
            RefreshScheduler.getListener(owner).onRefresh();
        }
    }

    public final RefreshScheduler owner;
}
