/*
 * Runnable that calls one fixed ImpressionTracker step: kind 0 runs initialize, and any other
 * kind, not only 1, runs finish.
 */
package p.haeg.adnetwork;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final ImpressionTracker target;

    public DelayedTask(ImpressionTracker target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ImpressionTracker.initialize(this.target);
                return;
            default:
                ImpressionTracker.finish(this.target);
                return;
        }
    }
}
