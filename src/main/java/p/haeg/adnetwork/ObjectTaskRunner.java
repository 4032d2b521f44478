/*
 * Runs one of four static WebBridge routines on the stored target: 0, 1 and 2 each pick a fixed
 * routine, and every other value falls to the default routine.
 */
package p.haeg.adnetwork;

/**
 * Runnable that invokes one of the {@link WebBridge} tasks, chosen by index.
 */
public final class ObjectTaskRunner implements Runnable {

    public final WebBridge target;
    public final int which;

    public ObjectTaskRunner(WebBridge target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0: WebBridge.runPrimaryTask(target); break;
            case 1: WebBridge.runSecondaryTask(target); break;
            case 2: WebBridge.runTertiaryTask(target); break;
            default: WebBridge.runDefaultTask(target); break;
        }
    }
}
