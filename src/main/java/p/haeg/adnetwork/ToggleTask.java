// Switches JavaScript on or off in the bridge's current WebView (posted to the main thread).
package p.haeg.adnetwork;

public final class ToggleTask implements Runnable {
    private final Object target;
    private final boolean value;

    public ToggleTask(int kind, Object target, boolean value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (target instanceof WebBridge && ((WebBridge) target).webView != null) {
            ((WebBridge) target).webView.getSettings().setJavaScriptEnabled(value);
        }
    }
}
