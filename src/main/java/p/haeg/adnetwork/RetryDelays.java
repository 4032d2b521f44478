// The back-off delays of the bridge: polling window.getEntries(), and waiting for the page's DOM.
package p.haeg.adnetwork;

public final class RetryDelays {
    /** Poll delay, raised every 20 polls. */
    public static final long[] DELAYS_MS = {250L, 500L, 1000L, 2000L, 5000L};
    /** Delay before each DOM-ready check. */
    public static final int[] SCRIPT_DELAYS_MS = {50, 100, 200, 400, 800, 1600};

    private RetryDelays() {
    }
}
