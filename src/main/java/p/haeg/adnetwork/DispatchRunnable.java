/*
 * Maps an integer code to one of four static ImpressionTracker handlers and runs it with the
 * stored target and weak reference. Codes 0, 1 and 2 select the attached, send-params and
 * send-sample handlers. Any other value, negatives included, falls through to preload signals.
 */
package p.haeg.adnetwork;

import java.lang.ref.WeakReference;

/**
 * Runs one of the static {@link ImpressionTracker} handlers for a reference, selected by {@code code}.
 */
public final class DispatchRunnable implements SafeTaskRunner.Task2 {

    public final int code;
    public final ImpressionTracker target;
    /**
     * The handlers receive this raw weak reference as is, so its referent may already be cleared
     * when run executes.
     */
    public final WeakReference ref;

    public DispatchRunnable(ImpressionTracker target, WeakReference weakReference, int i) {
        this.code = i;
        this.target = target;
        this.ref = weakReference;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                ImpressionTracker.runAttached(this.target, this.ref);
                return;
            case 1:
                ImpressionTracker.runSendParams(this.target, this.ref);
                return;
            case 2:
                ImpressionTracker.runSendSample(this.target, this.ref);
                return;
            default:
                ImpressionTracker.runPreloadSignals(this.target, this.ref);
                return;
        }
    }
}
